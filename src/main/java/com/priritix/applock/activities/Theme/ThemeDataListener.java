/*
 * Handles the one-time Firebase read that AppTheme starts. It writes the theme child as a string
 * to dataapp.json in the app's files directory, replacing any earlier copy, and then builds the
 * theme pager.
 */
package com.priritix.applock.activities.Theme;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.FileWriter;
import java.io.IOException;

class ThemeDataListener implements ValueEventListener {
    final AppTheme theme;

    ThemeDataListener(AppTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        String data = dataSnapshot.child("theme").getValue(String.class);
        String path = theme.contextWrapper.getFilesDir().getPath() + "/dataapp.json";
        // A write failure is only logged; the pager is still built below.
        try (FileWriter file = new FileWriter(path)) {
            file.write(data);
            file.flush();
        } catch (IOException e) {
            Log.e("datasize", e.getMessage());
        }
        theme.setupPager(theme.viewPager);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}
