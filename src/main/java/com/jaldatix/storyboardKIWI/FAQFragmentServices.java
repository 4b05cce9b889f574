/*
 * Shows the store's FAQ as a list of question rows whose answers start hidden; tapping a row
 * toggles its answer. The adapter reads the faqs field directly. That field starts as an empty
 * array and is replaced by the parsed reply of CommonAsyncTask, after which the adapter is told to
 * redraw.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The frequently asked questions of the store (Call=faq); a question shows or hides its answer.
 */
public class FAQFragmentServices extends Fragment {

    /**
     * Starts empty, so the list shows no rows until the reply arrives; each entry is read as an
     * object with "question" and "answer" keys.
     */
    private JSONArray faqs = new JSONArray();
    private RecyclerView rv_faq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq_services, container, false);
        rv_faq = view.findViewById(R.id.rv_faq);
        rv_faq.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_faq.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the row's
                // views are looked up by id on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_row_layout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView question = holder.itemView.findViewById(R.id.tv_faq_ques);
                TextView answer = holder.itemView.findViewById(R.id.tv_faq_ans);
                // optString gives "" for a missing key, so an entry without a question or answer
                // shows that text as blank.
                question.setText(faqs.optJSONObject(position).optString("question"));
                answer.setText(faqs.optJSONObject(position).optString("answer"));
                // Reset on every bind, because a recycled row would otherwise keep the open or
                // closed state of the row it showed before.
                answer.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            }

            @Override
            public int getItemCount() {
                return faqs.length();
            }
        });

        String url = CoreApiConstants.getSettingFaq(CoreConstant.storeKey, CoreApiConstants.getDeviceId(getContext()));
        new CommonAsyncTask(url, result -> {
            try {
                // A null reply, or one that is not a JSON array, leaves the previous list in
                // place; the adapter is refreshed either way.
                if (result != null)
                    faqs = new JSONArray(result);
            } catch (JSONException e) {
                Log.d("mytag", "FAQ: " + e);
            }
            rv_faq.getAdapter().notifyDataSetChanged();
        }).execute();
        return view;
    }
}
