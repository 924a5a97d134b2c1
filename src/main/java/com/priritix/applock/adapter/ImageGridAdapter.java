package com.priritix.applock.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.activities.intruder.IntruderActivity;
import com.priritix.applock.base.BaseActivity;

/**
 * Grid of intruder selfies. The items live in the static IntruderActivity.selfies, which the
 * screen replaces on reload, so every call reads that field afresh and the adapter keeps no copy.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    final IntruderActivity activity;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    public ImageGridAdapter(IntruderActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return IntruderActivity.selfies.size();
    }

    public boolean isSelected(int position) {
        return IntruderActivity.selfies.get(position).isSelected();
    }

    /**
     * Clearing the last selected item leaves selection mode and hides the delete button.
     */
    public void setSelected(int position, boolean selected) {
        IntruderActivity.selfies.get(position).setSelected(selected);
        notifyItemChanged(position);
        for (int i = 0; i < IntruderActivity.selfies.size(); i++) {
            if (isSelected(i)) {
                return;
            }
        }
        IntruderActivity.selectionMode = false;
        IntruderActivity.deleteImageButton.setVisibility(View.GONE);
    }

    /**
     * Positions start..end, both inclusive, as the drag-select listener reports them. A range
     * outside the list is ignored.
     */
    public void selectRange(int start, int end, boolean selected) {
        if (start < 0 || end >= IntruderActivity.selfies.size()) {
            return;
        }
        for (int i = start; i <= end; i++) {
            if (isSelected(i) != selected) {
                IntruderActivity.selfies.get(i).setSelected(selected);
                notifyItemChanged(i);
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
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        BaseActivity.loadImageInto(activity, holder.image, IntruderActivity.selfies.get(position).getPath(), R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        holder.selectedIcon.setVisibility(isSelected(position) ? View.VISIBLE : View.GONE);
    }

    /**
     * The click listeners go on each new item view, so they must be set before the grid shows.
     */
    @Override
    @NonNull
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intruder_image, parent, false);
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        LinearLayout selectedIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.intruder_image);
            this.selectedIcon = itemView.findViewById(R.id.seleted_icon);
        }
    }
}
