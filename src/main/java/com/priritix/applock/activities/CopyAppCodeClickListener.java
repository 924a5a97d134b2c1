/*
 * Click handler for the hide-app screen's button. It copies the text shown in openAppCodeView to
 * the system clipboard under the label "App Lock", then confirms with a long toast.
 */
package com.priritix.applock.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.priritix.applock.R;

class CopyAppCodeClickListener implements View.OnClickListener {

    final HideAppActivity activity;

    CopyAppCodeClickListener(HideAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getText returns the view's displayed text, not its HTML, so the copy holds the browse
        // URL that initData writes as the link text, plus its trailing space.
        ClipData clip = ClipData.newPlainText("App Lock", activity.openAppCodeView.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(activity.getApplicationContext(), R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
    }
}
