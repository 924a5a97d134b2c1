// Stand-in for Firebase Realtime Database Query: reads of one location of the local tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class Query {
    final LocalTree tree;
    final String[] path;

    Query(LocalTree tree, String[] path) {
        this.tree = tree;
        this.path = path;
    }

    /** Delivers the location's current data once, on the main thread, as the SDK does. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LocalTree.Read read = tree.read(path);
                if (read.error != null) {
                    listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE, read.error));
                } else {
                    listener.onDataChange(new DataSnapshot(path.length == 0 ? null : path[path.length - 1], read.value));
                }
            }
        });
    }
}
