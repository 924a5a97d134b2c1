/*
 * Positive-button handler of the delete dialog that restyles the message text and deletes the
 * selfie file at the viewer's current page. Only if the delete succeeds does it request a media
 * scan of that path, post the viewer's start position on the EventBus, and dismiss the dialog.
 */
package com.priritix.applock.activities.intruder;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priritix.applock.LockApplication;
import com.priritix.applock.utils.ValueHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

class IntruderDeleteConfirmListener implements DialogInterface.OnClickListener {
    final IntruderDeleteClickListener deleteClickListener;
    final AlertDialog.Builder dialogBuilder;
    IntruderDeleteConfirmListener(IntruderDeleteClickListener listener, AlertDialog.Builder builder){
        deleteClickListener = listener;
        this.dialogBuilder = builder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast works because this listener is set on the androidx AlertDialog built by
        // IntruderDeleteClickListener.
        AlertDialog alertDialog = (AlertDialog) dialog;
        Typeface typeface = Typeface.createFromAsset(deleteClickListener.activity.getApplicationContext().getAssets(), "Fonts/GTWalsheimRegular.ttf");
        TextView tv = alertDialog.findViewById(android.R.id.message);
        tv.setTypeface(typeface);
        // The message text is made black in the same font the click listener used.
        tv.setTextColor(Color.parseColor("#000000"));
        // Follow-up steps run only if the file was actually removed; on failure nothing is
        // broadcast.
        if(new File(LockApplication.selfies.get(deleteClickListener.activity.currentPage).getPath()).delete()){
            System.gc();
            // Let the media scanner drop the deleted image
            deleteClickListener.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(LockApplication.selfies.get(deleteClickListener.activity.currentPage).getPath()))));
            // The start position is sent as text inside a ValueHolder, for example position 3 is
            // posted as "3".
            EventBus.getDefault().post(new ValueHolder(deleteClickListener.activity.startPosition+""));

            alertDialog.dismiss();
        }
    }
}
