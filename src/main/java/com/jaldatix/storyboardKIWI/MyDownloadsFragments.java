/*
 * Lists the editions that FileUtility reports as downloaded, each with a title, a cover and a
 * delete button that asks for confirmation. Before the first listing, deleteExpiredDownloads
 * removes downloads older than the DeleteDownloadsFragment setting by comparing each download's
 * date string with a cut-off one week or one month back. After each change the list is fetched
 * again from FileUtility rather than edited in place, and the adapter is redrawn. An empty list
 * shows the no-downloads text instead.
 */
package com.jaldatix.storyboardKIWI;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ee.jaldatix.core.dto.magazine.MagazineDetailDto;
import com.ee.jaldatix.core.utility.FileUtility;
import com.example.KIWI.R;
import com.jaldatix.storyboardKIWI.constants.KIWIConstants.DeleteDownloadOptions;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The editions downloaded on this device; one can be deleted. Editions older than the delete-downloads
 * setting allows are deleted first.
 */
public class MyDownloadsFragments extends Fragment {

    /**
     * Replaced as a whole by showDownloads; the adapter reads this field, so the new list must be
     * in place before notifyDataSetChanged.
     */
    private List<MagazineDetailDto> downloads = new ArrayList<>();
    private RecyclerView rv_my_downloads;
    private TextView tv_no_downloads;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_downloads_fragment, container, false);
        tv_no_downloads = view.findViewById(R.id.tv_no_downloads);
        rv_my_downloads = view.findViewById(R.id.rv_my_downloads);
        rv_my_downloads.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_my_downloads.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sb_downloads_magazine_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MagazineDetailDto magazine = downloads.get(position);
                ((TextView) holder.itemView.findViewById(R.id.magazine_title_tv)).setText(magazine.title);
                ImageView cover = holder.itemView.findViewById(R.id.magazine_cover_iv);
                // No image load is started for an empty or null thumbnail.
                if (!TextUtils.isEmpty(magazine.thumbnail))
                    Picasso.get().load(magazine.thumbnail).into(cover);
                // The listener captures the edition bound to this row at bind time, and a tap on
                // delete asks about that edition.
                holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> confirmDelete(magazine));
            }

            @Override
            public int getItemCount() {
                return downloads.size();
            }
        });
        // Expired downloads are deleted first, so the list built next does not show them.
        deleteExpiredDownloads(requireContext());
        showDownloads();
        return view;
    }

    private void showDownloads() {
        List<MagazineDetailDto> downloaded = FileUtility.getDownloadedMagazineList(requireContext());
        // A null list from FileUtility is treated as an empty one.
        downloads = downloaded == null ? new ArrayList<>() : downloaded;
        tv_no_downloads.setVisibility(downloads.isEmpty() ? View.VISIBLE : View.GONE);
        rv_my_downloads.getAdapter().notifyDataSetChanged();
    }

    private void confirmDelete(MagazineDetailDto magazine) {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.deletemagazine_title)
                .setMessage(getString(R.string.delete_edition_confirmation, magazine.title))
                .setPositiveButton(R.string.deletemagazine_ok, (dialog, which) -> {
                    // The list is reloaded after the removal rather than edited, so it matches
                    // what FileUtility now reports.
                    FileUtility.removeDownloadedMagazine(requireContext(), magazine.id);
                    showDownloads();
                })
                .setNegativeButton(R.string.deletemagazine_cancel, null)
                .show();
    }

    /**
     * Deletes the downloads older than the delete-downloads setting allows (none when it is "never").
     */
    static void deleteExpiredDownloads(Context context) {
        DeleteDownloadOptions option = DeleteDownloadsFragment.getSetting(context);
        List<MagazineDetailDto> downloaded = FileUtility.getDownloadedMagazineList(context);
        // Does nothing when the setting is "never" or when FileUtility returns no list.
        if (option == DeleteDownloadOptions.NEVER || downloaded == null)
            return;
        Calendar oldest = Calendar.getInstance();
        // The cut-off is now minus 7 days, or minus one calendar month; for example, with the
        // month setting, a download from 40 days ago falls before the cut-off and is removed,
        // while one from 20 days ago stays.
        if (option == DeleteDownloadOptions.After_ONE_WEEK)
            oldest.add(Calendar.DAY_OF_MONTH, -7);
        else
            oldest.add(Calendar.MONTH, -1);
        // The date format of SharedPreferenceManager.getSavedDate, which dates a download.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        for (MagazineDetailDto magazine : downloaded) {
            try {
                // Downloads with no date are skipped, and only those strictly before the cut-off
                // are removed.
                if (magazine.dowloadedDate != null && format.parse(magazine.dowloadedDate).before(oldest.getTime()))
                    FileUtility.removeDownloadedMagazine(context, magazine.id);
            } catch (ParseException e) {
                // An undated download stays.
            }
        }
    }
}
