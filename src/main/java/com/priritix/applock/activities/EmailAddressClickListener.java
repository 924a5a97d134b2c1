package com.priritix.applock.activities;

import android.accounts.AccountManager;
import android.view.View;

/**
 * Opens the system account chooser for Google accounts. The chosen address comes back in
 * onActivityResult under AccountManager.KEY_ACCOUNT_NAME.
 */
class EmailAddressClickListener implements View.OnClickListener {

    final ForgotPasswordActivity activity;

    EmailAddressClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
                new String[]{"com.google"}, false, null, null, null, null), activity.emailRequestCode);
    }
}
