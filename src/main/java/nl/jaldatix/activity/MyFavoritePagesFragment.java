/*
 * Lists the user's favourite pages, as stored by BaseFileUtility, in a RecyclerView whose
 * anonymous adapter reads the fragment's pages field. showPages reloads that list from storage,
 * shows or hides the empty-state text and refreshes the adapter. It runs once when the view is
 * built and again after each removal. Tapping a row opens the edition at its stored page through
 * CommonUtility, and the row's delete button removes the entry and reloads.
 */
package nl.jaldatix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.constants.CoreConstant;
import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.utility.CommonUtility;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.nmreaderlib.R;

import java.util.ArrayList;
import java.util.List;

import nl.jaldatix.utility.BaseFileUtility;

/**
 * The pages the user keeps as favourites: a row opens the reader at its page, and can be removed.
 */
public class MyFavoritePagesFragment extends Fragment {

    /**
     * Entries have the form "<edition id>:<page>". showPages replaces the whole list, so the
     * adapter must read this field on every call rather than keep its own copy.
     */
    private List<String> pages = new ArrayList<>();
    private RecyclerView rv_my_favorite_pages;
    private TextView tv_no_fav_pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_favorite_pages, container, false);
        tv_no_fav_pages = view.findViewById(R.id.tv_no_fav_pages);
        rv_my_favorite_pages = view.findViewById(R.id.rv_my_favorite_pages);
        rv_my_favorite_pages.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_my_favorite_pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_favorite_page_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // For example, "1234:5" splits into edition id 1234 and page 5. The title falls
                // back to the raw id when the edition is no longer among the downloads, and the
                // label shows page + 1, so page 5 reads as 6.
                String[] favorite = pages.get(position).split(":");
                long magazineId = Long.parseLong(favorite[0]);
                int page = Integer.parseInt(favorite[1]);
                MagazineDetailDto magazine = FileUtility.getDownloadedMagazineById(requireContext(), favorite[0]);
                ((TextView) holder.itemView.findViewById(R.id.tv_magazine_title)).setText(magazine != null ? magazine.title : favorite[0]);
                ((TextView) holder.itemView.findViewById(R.id.pageNumber)).setText(getString(R.string.pagenumber, page + 1));
                // Passes the stored 0-based page to the reader as a string.
                holder.itemView.setOnClickListener(v -> CommonUtility.openMagazine(requireActivity(), magazineId, CoreConstant.getMagazineFolder(), String.valueOf(page)));
                holder.itemView.findViewById(R.id.deleteButton).setOnClickListener(v -> {
                    // Removes the entry from storage first and then reloads, so the row disappears
                    // only once the stored list has dropped it.
                    BaseFileUtility.removeFavoritePage(requireContext(), magazineId, page);
                    showPages();
                });
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        // Must come after setAdapter, because showPages calls notifyDataSetChanged on this
        // adapter.
        showPages();
        return view;
    }

    private void showPages() {
        pages = BaseFileUtility.getFavoritePages(requireContext());
        tv_no_fav_pages.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
        rv_my_favorite_pages.getAdapter().notifyDataSetChanged();
    }
}
