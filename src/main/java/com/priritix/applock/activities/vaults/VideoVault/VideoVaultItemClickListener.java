/*
 * Handles taps on grid items using the shared selection flag on the activity. In selection mode, a
 * tap toggles that item's selection in the adapter. Otherwise it opens VideoViewActivity at the
 * tapped position with a zoom transition.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.content.Intent;
import android.view.View;

import com.priritix.applock.R;

class VideoVaultItemClickListener implements View.OnClickListener {

    final VideoVaultActivity activity;

    VideoVaultItemClickListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The position comes from the RecyclerView adapter position of the tapped child view, so
        // it indexes the adapter's items.
        int position = activity.recyclerView.getChildAdapterPosition(view);
        if (activity.isSelectionMode) {
            if (activity.adapter.isSelected(position)) {
                activity.adapter.setItemSelected(position, false);
            } else {
                activity.adapter.setItemSelected(position, true);
                if (!activity.isSelectionMode) {
                    activity.deleteButton.setVisibility(View.GONE);
                    activity.unlockFilesButton.setVisibility(View.GONE);
                    activity.selectAllButton.setVisibility(View.GONE);
                    activity.deselectAllButton.setVisibility(View.GONE);
                }
            }
        }
        else {
            Intent intent = new Intent(activity.getApplicationContext(), VideoViewActivity.class);
            // The position is sent as a String, so 3 becomes "3" and the viewer has to parse it
            // back.
            intent.putExtra("pageposition", "" + position);
            // lastPagePosition holds the opened position here.
            activity.lastPagePosition = position;
            activity.startActivity(intent);
            // This must follow startActivity, since overridePendingTransition applies to the
            // transition just started.
            activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }
    }
}
