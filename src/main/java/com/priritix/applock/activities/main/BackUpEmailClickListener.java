/*
 * Handles the submit button on the backup email screen. An empty field gets an error. Otherwise
 * the email is turned into a database key, and the pattern passed in the launch intent is written
 * under "User/<key>" in Firebase Realtime Database. The key is then saved in preferences, and the
 * main screen replaces this one.
 */
package com.priritix.applock.activities.main;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.priritix.applock.StringHolder;
import com.priritix.applock.utils.PrefsManager;

class BackUpEmailClickListener implements View.OnClickListener {

    final BackUpEmailActivity activity;

    BackUpEmailClickListener(BackUpEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Only emptiness is checked here; any non-empty text passes through as an email.
        if (TextUtils.isEmpty(activity.emailField.getText())) {
            activity.emailField.setError("Invalid Email");
        } else {

            // Characters not allowed in database keys are swapped for letters
            final String email = String.valueOf(activity.emailField.getText())
                    .replace("." , "a")
                    .replace("#" , "b")
                    .replace("$" , "c")
                    .replace("[" , "d")
                    .replace("]" , "e");

            Log.e("emailaddress",email);

            // The pattern comes from the "main_pattern" extra of the intent that started this
            // screen.
            StringHolder stringHolder = new StringHolder(activity.getIntent().getStringExtra("main_pattern"));
            activity.database.getReference("User")
                    .child(email)
                    .setValue(stringHolder);

            PrefsManager.getInstance().putString("email_address",email);

            activity.startActivity(new Intent(activity.getApplicationContext(),MainActivity.class));
            // Finishing removes this screen, so Back does not return to it.
            activity.finish();

        }
    }
}
