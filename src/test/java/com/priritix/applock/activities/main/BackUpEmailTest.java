/*
 * Follows the back-up e-mail flow from MainActivity, started with the pattern "12369" as an extra.
 * An empty address is rejected with a field error and nothing is started. A valid address is
 * stored in preferences, and the pattern is written to Firebase under a node named from that
 * address. The screen then finishes and opens a MainActivity in which the back-up button is gone.
 * read turns the database's single-value callback into a return value.
 */
package com.priritix.applock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.utils.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The back-up e-mail keeps the new pattern in the database under the e-mail. */
@RunWith(RobolectricTestRunner.class)
public class BackUpEmailTest {

    @After
    public void tearDown() {
        MainActivity.initialized = false;
    }

    @Test
    public void patternIsBackedUpUnderTheEmail() throws Exception {
        // Granting storage first keeps startup from opening the permission request that
        // MainScreenTest refuses.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppHost.start(new Intent(AppHost.app(), MainActivity.class).putExtra("main_pattern", "12369"));
        main.findViewById(R.id.btn_backup_email).performClick();
        BackUpEmailActivity backUp = AppHost.next(main);

        // With the field empty, the click only sets the error text.
        backUp.nextButton.performClick();
        assertEquals("Invalid Email", backUp.emailField.getError().toString());
        assertNull(shadowOf(backUp).getNextStartedActivity());

        backUp.emailField.setText("jo.doe@mail.com");
        backUp.nextButton.performClick();
        assertEquals("joadoe@mailacom", PrefsManager.getInstance().getString("email_address", ""));
        assertEquals("12369", read("User/joadoe@mailacom/value"));
        assertTrue(backUp.isFinishing());
        MainActivity next = AppHost.next(backUp);
        assertEquals(View.GONE, next.findViewById(R.id.btn_backup_email).getVisibility());
    }

    private static Object read(String path) {
        // A one-element array lets the anonymous listener hand a result back. "unread" stays if no
        // callback has run by the end of the idle, and a cancel puts the DatabaseError itself
        // there.
        final Object[] value = {"unread"};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                value[0] = error;
            }
        });
        // Idling for 100 ms gives the listener its chance to run before value[0] is read.
        AppHost.idle(100);
        return value[0];
    }
}
