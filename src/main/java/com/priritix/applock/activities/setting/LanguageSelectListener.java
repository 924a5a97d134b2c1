/*
 * Handles a tap in the language list: it stores the tapped index, applies that language and
 * restarts MainActivity on top of a cleared stack.
 */
package com.priritix.applock.activities.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.priritix.applock.LanguageHelper;
import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;

class LanguageSelectListener implements DialogInterface.OnClickListener {
    final LockSettingActivity activity;

    LanguageSelectListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        dialog.dismiss();
        // which is the index into the activity's languages array, so tapping "मराठी" stores 3;
        // showLanguageDialog reads this key back as the preselected row.
        this.activity.appPrefs.putInt("language", which);
        // Replaces the activity's shared progressDialog, so later users of that field, such as
        // DisableLauncherListener, get this spinner instead of the one built in restoreState.
        this.activity.progressDialog=new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage(this.activity.getString(R.string.please_wait));
        this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.activity.progressDialog.setIndeterminate(false);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();


        LanguageHelper.setLanguageByIndex(activity.getApplicationContext(), which);
        this.activity.progressDialog.dismiss();
        MainActivity.initialized = false;

        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("language_change", true);
        activity.startActivity(intent);

    }
}
