/*
 * Drives the grid of vault videos straight from the static list VideoVaultActivity.videoFiles, so
 * the count and every row are read live from it and the adapter keeps no copy. Selection state
 * lives on each VaultItem. The select methods change it and rebind only the rows that flip, and
 * onBindViewHolder shows that state as a tick icon and a 90% scale. Leaving selection mode resets
 * the static isSelectionMode flag and hides the activity's static buttons.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import com.priritix.applock.R;
import com.priritix.applock.activities.vaults.PhotoVault.VaultItem;

public class VideoVaultAdapter extends RecyclerView.Adapter<VideoVaultAdapter.VideoViewHolder> {

    Activity activity;
    /**
     * Attached to each row view in onCreateViewHolder. It is null until setOnItemClickListener
     * runs, and rows created before that call keep no listener.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    public VideoVaultAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Selects the inclusive range start..end and rebinds only rows that actually change: start 2,
     * end 4 with item 3 already selected rebinds rows 2 and 4. Bounds are checked by
     * setRangeSelected, not here.
     */
    private void selectRange(int start, int end) {
        for (int i = start; i <= end; ++i) {
            VaultItem item = getItem(i);
            if (!item.isSelected()) {
                item.setSelected(true);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Unlike setItemSelected, this does not leave selection mode when the count drops to zero.
     */
    private void deselectRange(int start, int end) {
        for (int i = start; i <= end; ++i) {
            VaultItem item = getItem(i);
            if (item.isSelected()) {
                item.setSelected(false);
                notifyItemChanged(i);
            }
        }
    }

    private int getSelectedCount() {
        int selectedCount = 0;
        for (VaultItem videoModel : VideoVaultActivity.videoFiles) {
            if (videoModel.isSelected()) ++selectedCount;
        }
        return selectedCount;
    }

    @Override
    public int getItemCount() {
        return VideoVaultActivity.videoFiles.size();
    }

    public void setRangeSelected(int start, int end, boolean value) {
        // Only start < 0 or an end past the last index is rejected. With size 5, end 5 returns at
        // once, while a start greater than end passes and loops zero times.
        if (start < 0 || end >= VideoVaultActivity.videoFiles.size()) return;
        if (value) selectRange(start, end);
        else deselectRange(start, end);
    }

    /**
     * Acts only when the value differs. Deselecting the last selected item ends selection mode and
     * hides all four buttons; selecting never shows them here.
     */
    public void setItemSelected(int position, boolean value) {
        if (VideoVaultActivity.videoFiles.get(position).isSelected() != value) {
            VideoVaultActivity.videoFiles.get(position).setSelected(value);
            notifyItemChanged(position);
            if (getSelectedCount() == 0) {
                VideoVaultActivity.isSelectionMode = false;
                VideoVaultActivity.deleteButton.setVisibility(View.GONE);
                VideoVaultActivity.unlockFilesButton.setVisibility(View.GONE);
                VideoVaultActivity.selectAllButton.setVisibility(View.GONE);
                VideoVaultActivity.deselectAllButton.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, final int position) {

        // Decodes the thumbnail bytes on the main thread at every bind. If they can't be decoded
        // the bitmap is null and the image is cleared.
        Bitmap bmp = BitmapFactory.decodeByteArray(VideoVaultActivity.videoFiles.get(position).getData(), 0, VideoVaultActivity.videoFiles.get(position).getData().length);
        holder.thumbnail.setImageBitmap(bmp);

        // Both branches set the scale because holders are recycled; a holder last bound to a
        // selected item would otherwise stay at 0.9 for an unselected one.
        if (VideoVaultActivity.videoFiles.get(position).isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            ViewCompat.setScaleX(holder.itemView, 0.9f);
            ViewCompat.setScaleY(holder.itemView, 0.9f);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            ViewCompat.setScaleX(holder.itemView, 1f);
            ViewCompat.setScaleY(holder.itemView, 1f);
        }


    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vault, parent, false);
        // The listeners present now are fixed on this view. One shared listener serves every row,
        // so it must work out the position from the clicked view.
        itemView.setOnLongClickListener(longClickListener);
        itemView.setOnClickListener(clickListener);
        return new VideoViewHolder(itemView);
    }

    public void clearSelection() {

        // Unlike enableSelectionMode, this also hides the delete and unlock buttons, then
        // unselects every item and rebinds the whole list.
        VideoVaultActivity.isSelectionMode = false;
        VideoVaultActivity.deleteButton.setVisibility(View.GONE);
        VideoVaultActivity.selectAllButton.setVisibility(View.GONE);
        VideoVaultActivity.unlockFilesButton.setVisibility(View.GONE);
        VideoVaultActivity.deselectAllButton.setVisibility(View.GONE);
        for (int i = 0; i < VideoVaultActivity.videoFiles.size(); i++) {
            VideoVaultActivity.videoFiles.get(i).setSelected(false);
        }
        notifyDataSetChanged();

    }

    public void enableSelectionMode() {

        // Marks every item selected, so it doubles as select-all. It swaps the select-all button
        // for deselect-all and leaves the delete and unlock buttons as they are.
        VideoVaultActivity.isSelectionMode = true;
        VideoVaultActivity.selectAllButton.setVisibility(View.GONE);
        VideoVaultActivity.deselectAllButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < VideoVaultActivity.videoFiles.size(); i++) {
            VideoVaultActivity.videoFiles.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public VaultItem getItem(int position) {
        return VideoVaultActivity.videoFiles.get(position);
    }

    public boolean isSelected(int pos) {
        return VideoVaultActivity.videoFiles.get(pos).isSelected();
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView dateText, timeText;
        LinearLayout selectedIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.intruder_image);
            dateText = itemView.findViewById(R.id.date_txt);
            timeText = itemView.findViewById(R.id.time_txt);
            selectedIcon = itemView.findViewById(R.id.seleted_icon);
        }
    }
}
