/*
 * Shows a screen with an email field and a next button, and obtains the Firebase Realtime Database
 * instance when it is created. Click handling for the button lives in BackUpEmailClickListener.
 * That listener receives this activity, and since the view fields are package-private, it can read
 * them directly.
 */
package com.priritix.applock.activities.main;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.priritix.applock.R;

public class BackUpEmailActivity extends AppCompatActivity {

    private String databaseNode = "backupemail" ;

    com.google.firebase.database.FirebaseDatabase database;
    private com.google.firebase.database.DatabaseReference databaseRef;


    EditText emailField;
    LinearLayout nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_up_email);
        database = com.google.firebase.database.FirebaseDatabase.getInstance();

        emailField = findViewById(R.id.edt_email);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new BackUpEmailClickListener(this));
    }
}
