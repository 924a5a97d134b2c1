/*
 * Handles the delete button in the intruder image viewer by noting which page is shown, then
 * building and showing a confirm dialog. Its OK button goes to IntruderDeleteConfirmListener,
 * which deletes that page's selfie, and its cancel button goes to IntruderDeleteCancelListener.
 */
package com.priritix.applock.activities.intruder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priritix.applock.R;

class IntruderDeleteClickListener implements View.OnClickListener {
    final IntruderImageViewActivity activity;

    IntruderDeleteClickListener(IntruderImageViewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v){
        // Captured before the dialog opens because the confirm listener later reads currentPage to
        // choose which selfie file to delete.
        activity.currentPage = IntruderImageViewActivity.viewPager.getCurrentItem();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        // Setting Dialog Title
        builder.setTitle(activity.getString(R.string.delete_text));
        builder.setMessage(activity.getString(R.string.delete_intruder_message));
        builder.setPositiveButton(activity.getString(R.string.ok), new IntruderDeleteConfirmListener(this,builder));
        builder.setNegativeButton(activity.getString(R.string.cancel), new IntruderDeleteCancelListener(this));

        AlertDialog dialog = builder.create();
        dialog.show();
        // The font is applied only after show(), because the message TextView is looked up in the
        // shown dialog's view.
        Typeface typeface = Typeface.createFromAsset(activity.getApplicationContext().getAssets(), "Fonts/GTWalsheimRegular.ttf");
        TextView tv = dialog.findViewById(android.R.id.message);
        tv.setTypeface(typeface);
    }
}
