/*
 * Shows themes as image tiles, with the download controls always hidden and a mark on applied
 * themes. A long press on any tile but the first goes through ThemeLongClickListener, which
 * reports the bind-time position to ThemeSelectListener. It inflates the same theme_item layout as
 * ThemeAdapter.
 */
package com.priritix.applock.adapter;

import android.app.Activity;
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

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeListViewHolder> {
    /**
     * Replaced by the constructor's list, which is kept by reference.
     */
    ArrayList<ThemeModel> themes = new ArrayList<>();
    ThemeSelectListener listener;
    Activity activity;
    int selectedPosition = 0;
    private final PreferenceStore prefs;


    public ThemeListAdapter(Activity activity, ArrayList<ThemeModel> themes, ThemeSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.themes = themes;
        this.prefs = new PreferenceStore(activity);
    }

    @Override
    public int getItemCount() {
        return this.themes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeListViewHolder holder, int position) {
        Picasso.get().load(this.themes.get(position).getImageUrl()).into(holder.themeImage);
        // The shared theme_item layout carries download controls. They are hidden on every bind,
        // so a recycled tile never shows them.
        holder.downloadButton.setVisibility(View.GONE);
        holder.downloadProgress.setVisibility(View.GONE);
        // Set or cleared on each bind, so the mark does not carry over from a recycled tile.
        if (this.themes.get(position).isApplied()) {
            holder.setMark.setVisibility(View.VISIBLE);
        } else {
            holder.setMark.setVisibility(View.GONE);
        }

        // The first theme cannot be long-pressed, also when its row was recycled from another.
        if (position != 0) {
            holder.themeImage.setOnLongClickListener(new ThemeLongClickListener(this, position));
        } else {
            holder.themeImage.setOnLongClickListener(null);
        }
    }

    @Override
    @NonNull
    public ThemeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int itemType) {
        // There is one view type, and every tile inflates theme_item.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false);
        return new ThemeListViewHolder(itemView);
    }

    public interface ThemeSelectListener {
        /**
         * Receives the adapter position of a long-pressed tile, which is never 0.
         */
        void onThemeLongSelect(int position);
    }

    public class ThemeListViewHolder extends RecyclerView.ViewHolder {
        ImageView themeImage;
        RelativeLayout downloadButton;
        ImageView setMark;
        CircleProgressView downloadProgress;
        ImageView downloadIcon;
        RelativeLayout itemLayout;


        /**
         * Unlike ThemeViewHolder, the progress ring gets no setup here, since this adapter keeps
         * it hidden.
         */
        public ThemeListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.themeImage = itemView.findViewById(R.id.theme_image);
            this.setMark = itemView.findViewById(R.id.theme_set);
            this.itemLayout = itemView.findViewById(R.id.theme_item_main);
            this.downloadButton = itemView.findViewById(R.id.download_btn);
            this.downloadProgress = itemView.findViewById(R.id.download_progress);
            this.downloadIcon = itemView.findViewById(R.id.download_btn_icon);
        }
    }
}
