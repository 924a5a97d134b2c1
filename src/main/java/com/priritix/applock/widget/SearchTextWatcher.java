package com.priritix.applock.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks up the apps matching the search text as it is typed; AppLockListForwarder hands them to
 * the dialog's list.
 */
class SearchTextWatcher implements TextWatcher {
    final AppSearchDialog dialog;

    SearchTextWatcher(AppSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.loader.loadAppInfo(s.toString(), new AppLockListForwarder(this));
    }
}
