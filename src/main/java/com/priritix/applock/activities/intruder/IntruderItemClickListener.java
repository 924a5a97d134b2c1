/*
 * Handles a tap on a selfie in IntruderActivity's grid. In selection mode it toggles that item's
 * selection in the adapter; otherwise it opens IntruderImageViewActivity with the whole selfie
 * list and the tapped position.
 */
package com.priritix.applock.activities.intruder;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class IntruderItemClickListener implements View.OnClickListener {
    final IntruderActivity activity;
    IntruderItemClickListener(IntruderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter position of the tapped view decides which item is toggled or opened.
        int position = activity.recyclerView.getChildAdapterPosition(v);
        if (activity.selectionMode) {
            if (activity.imageAdapter.isSelected(position)) {
                activity.imageAdapter.setSelected(position, false);
            } else {
                activity.imageAdapter.setSelected(position, true);
                if(!activity.selectionMode)
                    IntruderActivity.deleteImageButton.setVisibility(View.GONE);
            }
        } else {
            Log.e("onclickitem", "itemclick success");

            Intent i = new Intent(activity.getApplicationContext(), IntruderImageViewActivity.class);
            i.putExtra("selfie_list", activity.selfies);
            // The position is passed as text, so index 2 is sent as "2".
            i.putExtra("pageposition", position + "");
            // Stored on the activity before the viewer is started.
            activity.currentPosition = position;
            activity.startActivity(i);

        }
    }

}
