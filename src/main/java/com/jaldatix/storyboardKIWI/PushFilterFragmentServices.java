/*
 * Lists the push categories, each with a switch, plus a select-all switch, and keeps a set of
 * switched-off category IDs in step with the server. Each change edits that set and calls save,
 * which calls load with the IDs joined by commas. The server's answer, a JSON array of IDs, then
 * replaces the set, and showCategories redraws the switches. Opening the view calls load with
 * null, which only reads the server's state.
 */
package com.jaldatix.storyboardKIWI;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.Core;
import com.ee.jaldatix.core.constants.CoreApiConstants;
import com.ee.jaldatix.core.dto.magazine.MagazineFilterDto;
import com.ee.jaldatix.core.task.CommonAsyncTask;
import com.example.KIWI.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * The push filter: the store's categories, each switched on or off for push messages. The server
 * keeps which ones this device switched off (PushFilters.ashx).
 */
public class PushFilterFragmentServices extends Fragment {

    /**
     * Held by reference, so items the creator adds later appear once showCategories refreshes the
     * adapter.
     */
    private ArrayList<MagazineFilterDto> categories;
    /** The IDs of the categories switched off. */
    private final Set<Integer> off = new TreeSet<>();
    private RecyclerView rv_push_filters;
    private CompoundButton switch_select_all;

    /**
     * The no-argument form gives an empty list, for when the system recreates the fragment.
     */
    public PushFilterFragmentServices() {
        this(new ArrayList<>());
    }

    public PushFilterFragmentServices(ArrayList<MagazineFilterDto> categories) {
        this.categories = categories;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.push_filter_fragment_services, container, false);
        switch_select_all = view.findViewById(R.id.switch_select_all);
        switch_select_all.setOnClickListener(v -> {
            // Checked means all on, so the set is left empty; unchecked switches every listed
            // category off. For example, with categories 3, 7 and 9, unchecking sends Off=3,7,9.
            off.clear();
            if (!switch_select_all.isChecked())
                for (MagazineFilterDto category : categories)
                    off.add(category.ID);
            save();
        });
        rv_push_filters = view.findViewById(R.id.rv_push_filters);
        rv_push_filters.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_push_filters.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.push_filter_row_layout_recyclerview, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MagazineFilterDto category = categories.get(position);
                ((TextView) holder.itemView.findViewById(R.id.filterTextt)).setText(category.Name);
                CompoundButton onOff = holder.itemView.findViewById(R.id.remSwitch);
                // A switch is on when its ID is not in the off set.
                onOff.setChecked(!off.contains(category.ID));
                // setChecked during binding fires no click, so rebinding a row never triggers a
                // save.
                onOff.setOnClickListener(v -> {
                    if (onOff.isChecked())
                        off.remove(category.ID);
                    else
                        off.add(category.ID);
                    save();
                });
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        });
        load(null);
        return view;
    }

    /**
     * Shows the categories as they are now, such as when the list handed to this screen has loaded.
     */
    public void showCategories() {
        // Returns when onCreateView has not yet run and the views do not exist.
        if (rv_push_filters == null)
            return;
        rv_push_filters.getAdapter().notifyDataSetChanged();
        // allOn stays true for an empty category list, so the select-all switch is then checked.
        boolean allOn = true;
        for (MagazineFilterDto category : categories)
            allOn &= !off.contains(category.ID);
        switch_select_all.setChecked(allOn);
    }

    private void save() {
        // TreeSet keeps the IDs ascending, so {9, 3} joins to "3,9". An empty set joins to "",
        // which is not null and so still adds "&Off=" in load.
        load(TextUtils.join(",", off));
    }

    /**
     * Asks the server for the categories switched off; with a list of IDs it keeps those first.
     */
    private void load(String switchedOff) {
        String url = CoreApiConstants.getPushFilterUrl(CoreApiConstants.getDeviceId(getContext()),
                Core.getInstance().getCoreSetup().getPushNotificationAppID());
        // null only reads the server's state; any string, even an empty one, adds the Off
        // parameter.
        if (switchedOff != null)
            url += "&Off=" + switchedOff;
        new CommonAsyncTask(url, result -> {
            try {
                // On a null result the current set is kept, and the screen still refreshes.
                if (result != null) {
                    JSONArray ids = new JSONArray(result);
                    // Cleared only after the text parses as an array, so an answer that is not an
                    // array leaves the previous set in place.
                    off.clear();
                    for (int i = 0; i < ids.length(); i++)
                        off.add(ids.getInt(i));
                }
            } catch (JSONException e) {
                Log.d("mytag", "push filter: " + e);
            }
            // Runs after a success, a null result or a parse error alike.
            showCategories();
        }).execute();
    }
}
