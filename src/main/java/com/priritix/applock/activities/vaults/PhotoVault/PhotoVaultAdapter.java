/*
 * RecyclerView adapter for the photo vault grid. It decodes each VaultItem's bytes into a bitmap
 * and draws the item's selected flag as an icon plus a scale change. Selection changes arrive
 * through setItemSelected, setSelectedRange, selectAll and clearSelection, which update the flags
 * and then notify the affected rows so onBindViewHolder redraws them. These methods also set
 * PhotoVaultActivity's static isSelectionMode and button visibility, so those views must exist
 * before any of them is called.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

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

/**
 * All item state lives in the static PhotoVaultActivity.imageItems list. The adapter keeps no
 * copy, so getItemCount() and onBindViewHolder() always read that list.
 */
public class PhotoVaultAdapter extends RecyclerView.Adapter<PhotoVaultAdapter.VaultItemViewHolder> {

    Activity activity;
    /**
     * Every row view shares these listeners. They are attached only in onCreateViewHolder, so
     * setting them after rows are created does not change those rows.
     */
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    public PhotoVaultAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Inclusive on both ends. Items that are already selected are skipped, so notifyItemChanged runs only for
     * items whose state changes.
     */
    private void selectRange(int start, int end) {
        for (int i = start; i <= end; i++) {
            VaultItem item = getItem(i);
            if (item.isSelected()) continue;
            item.setSelected(true);
            notifyItemChanged(i);
        }
    }

    /**
     * Mirror of selectRange: inclusive bounds, and only rows that were selected are cleared and
     * notified. Unlike setItemSelected, it never leaves selection mode, even when nothing stays
     * selected.
     */
    private void deselectRange(int start, int end) {
        for (int i = start; i <= end; i++) {
            VaultItem item = getItem(i);
            if (!item.isSelected()) continue;

            item.setSelected(false);
            notifyItemChanged(i);
        }
    }

    /**
     * Walks the whole list on every call, so the cost grows with the number of items.
     */
    private int countSelected() {
        int count = 0;
        for (VaultItem item : PhotoVaultActivity.imageItems) {
            if (item.isSelected()) count++;
        }

        return count;
    }

    @Override
    public int getItemCount() {
        return PhotoVaultActivity.imageItems.size();
    }

    public void setSelectedRange(int start, int end, boolean selected) {
        // Example: with 10 items, range 2..5 passes the check and touches items 2 to 5, while
        // 0..10 fails it and changes nothing. If start is greater than end, the loop body never
        // runs.
        if (start >= 0 && end < PhotoVaultActivity.imageItems.size()) {
            if (selected) {
                selectRange(start, end);
            } else {
                deselectRange(start, end);
            }
        }
    }

    public void setItemSelected(int position, boolean isSelected) {
        // Returns without a redraw when the flag already matches. A deselect that leaves zero
        // items selected ends selection mode and hides all four buttons; a select here never shows
        // any button.
        if (PhotoVaultActivity.imageItems.get(position).isSelected() != isSelected) {
            PhotoVaultActivity.imageItems.get(position).setSelected(isSelected);
            notifyItemChanged(position);
            if (countSelected() == 0) {
                PhotoVaultActivity.isSelectionMode = false;
                PhotoVaultActivity.deleteImageButton.setVisibility(View.GONE);
                PhotoVaultActivity.selectAllButton.setVisibility(View.GONE);
                PhotoVaultActivity.unlockFilesButton.setVisibility(View.GONE);
                PhotoVaultActivity.deselectAllButton.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VaultItemViewHolder holder, int position) {
        // The byte array is decoded again on every bind; no bitmap cache is kept.
        Bitmap bitmap = BitmapFactory.decodeByteArray(PhotoVaultActivity.imageItems.get(position).getData(), 0, PhotoVaultActivity.imageItems.get(position).getData().length);
        holder.image.setImageBitmap(bitmap);
        // Both branches set the icon and the scale, because a recycled view may still carry the
        // state of another row.
        if (PhotoVaultActivity.imageItems.get(position).isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            ViewCompat.setScaleX(holder.itemView, 0.9f);
            ViewCompat.setScaleY(holder.itemView, 0.9f);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            ViewCompat.setScaleX(holder.itemView, 1.0f);
            ViewCompat.setScaleY(holder.itemView, 1.0f);
        }
    }

    @Override
    @NonNull
    public PhotoVaultAdapter.VaultItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vault, parent, false);
        view.setOnLongClickListener(this.longClickListener);
        view.setOnClickListener(this.clickListener);
        return new VaultItemViewHolder(view);
    }

    /**
     * Leaves selection mode and hides all four buttons even if nothing was selected.
     * notifyDataSetChanged() runs once, after every flag is cleared.
     */
    public void clearSelection() {
        PhotoVaultActivity.isSelectionMode = false;
        PhotoVaultActivity.deleteImageButton.setVisibility(View.GONE);
        PhotoVaultActivity.selectAllButton.setVisibility(View.GONE);
        PhotoVaultActivity.unlockFilesButton.setVisibility(View.GONE);
        PhotoVaultActivity.deselectAllButton.setVisibility(View.GONE);

        for (int i = 0; i < PhotoVaultActivity.imageItems.size(); i++) {

            PhotoVaultActivity.imageItems.get(i).setSelected(false);
        }

        // One full refresh is used instead of per-row notifications, since every row may have
        // changed.
        notifyDataSetChanged();
    }

    public VaultItem getItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list, as List.get does.
        return PhotoVaultActivity.imageItems.get(index);
    }

    public void selectAll() {
        // Only the select-all and deselect-all buttons change here; the delete and unlock buttons
        // keep their current visibility.
        PhotoVaultActivity.isSelectionMode = true;
        PhotoVaultActivity.selectAllButton.setVisibility(View.GONE);
        PhotoVaultActivity.deselectAllButton.setVisibility(View.VISIBLE);

        for (int i = 0; i < PhotoVaultActivity.imageItems.size(); i++) {
            PhotoVaultActivity.imageItems.get(i).setSelected(true);
        }

        notifyDataSetChanged();
    }

    public boolean isItemSelected(int index) {
        return PhotoVaultActivity.imageItems.get(index).isSelected();
    }

    public class VaultItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView timeText;
        TextView dateText;
        LinearLayout selectedIcon;

        public VaultItemViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.intruder_image);
            this.dateText = itemView.findViewById(R.id.date_txt);
            this.timeText = itemView.findViewById(R.id.time_txt);
            this.selectedIcon = itemView.findViewById(R.id.seleted_icon);
        }
    }
}
