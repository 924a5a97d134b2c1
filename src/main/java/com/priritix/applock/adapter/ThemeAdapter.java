/*
 * Shows themes as image tiles whose controls follow each ThemeModel's flags: applied shows a mark,
 * downloading shows progress, and selected hides the download controls. On an unselected tile the
 * download button goes to DownloadClickListener, which reports the position through
 * ThemeAdapterListener. On a selected tile the image opens the apply dialog through
 * ThemeItemClickListener. Those listener classes read themes, selectedPosition, prefs, listener
 * and activity directly, and ThemeSelectCallback moves selectedPosition and stores the chosen
 * theme's settings in prefs.
 */
package com.priritix.applock.adapter;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.model.ThemeModel;
import com.priritix.applock.utils.PreferenceStore;
import com.moos.library.CircleProgressView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    /**
     * Replaced by the constructor's list, which is kept by reference, not copied.
     */
    ArrayList<ThemeModel> themes = new ArrayList<>();
    ThemeAdapterListener listener;
    Activity activity;
    /**
     * Index in themes of the selected theme, or -1 until one is applied through the dialog.
     */
    int selectedPosition;
    final PreferenceStore prefs;
    private ContextWrapper contextWrapper;

    public ThemeAdapter(Activity activity, ArrayList<ThemeModel> themes, ThemeAdapterListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.themes = themes;
        this.prefs = new PreferenceStore(activity);
        this.contextWrapper = new ContextWrapper(activity);
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, final int position) {
        Picasso.get().load(this.themes.get(position).getImageUrl()).into(holder.themeImage);
        // Progress is restored from the model on every bind, so a recycled tile shows this theme's
        // value.
        holder.downloadProgress.setProgress(this.themes.get(position).getProgress());
        if (this.themes.get(position).isApplied()) {
            holder.setMark.setVisibility(View.VISIBLE);
        } else {
            holder.setMark.setVisibility(View.GONE);

        }

        // A download in flight, with nonzero progress and the downloading flag set, swaps the
        // button for the progress ring.
        if (this.themes.get(position).getProgress() != 0 && this.themes.get(position).isDownloading()) {
            holder.downloadButton.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.VISIBLE);
        }

        // Runs after the block above, so a selected theme hides both controls even mid-download.
        if (this.themes.get(position).isSelected()) {

            holder.downloadButton.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
        } else {
            // Only an untouched theme, with progress 0 and not downloading, shows the button and
            // icon again, undoing what DownloadClickListener hid.
            if (this.themes.get(position).getProgress() == 0 && !this.themes.get(position).isDownloading()) {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.downloadProgress.setVisibility(View.GONE);
            }
        }

        // Unselected themes react to the download button. Selected ones open the apply dialog when
        // the image is tapped. Both listeners keep the position from bind time; a recycled row
        // drops the image listener of the selected theme it showed before.
        if (!this.themes.get(position).isSelected()) {
            holder.downloadButton.setOnClickListener(new DownloadClickListener(this, position, holder));
            holder.themeImage.setOnClickListener(null);
        } else {
            holder.themeImage.setOnClickListener(new ThemeItemClickListener(this, position));
        }
    }

    @Override
    @NonNull
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false);
        return new ThemeViewHolder(itemView);
    }

    /**
     * Receives the adapter position of a tapped download button.
     */
    public interface ThemeAdapterListener {
        void onThemeClick(int position);
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView themeImage;
        RelativeLayout downloadButton;
        ImageView downloadIcon;
        ImageView setMark;
        CircleProgressView downloadProgress;
        RelativeLayout itemLayout;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.themeImage = itemView.findViewById(R.id.theme_image);
            this.setMark = itemView.findViewById(R.id.theme_set);
            this.itemLayout = itemView.findViewById(R.id.theme_item_main);
            this.downloadButton = itemView.findViewById(R.id.download_btn);
            this.downloadIcon = itemView.findViewById(R.id.download_btn_icon);
            this.downloadProgress = itemView.findViewById(R.id.download_progress);
            // The ring starts empty, with its background track turned off.
            this.downloadProgress.setStartProgress(0.0f);
            this.downloadProgress.setTrackEnabled(false);
        }
    }

}
