// Stand-in for Firebase Realtime Database FirebaseDatabase: one local database kept in a JSON file (see LocalTree).
package com.google.firebase.database;

import android.content.Context;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Context application;
    private final LocalTree tree;

    private FirebaseDatabase(Context application) {
        this.application = application;
        this.tree = new LocalTree(application);
    }

    /** One instance for the running application (a new application, as in each Robolectric test, gets its own). */
    public static synchronized FirebaseDatabase getInstance() {
        Context application = currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseDatabase(application);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(tree, path);
    }

    /**
     * The real SDK learns the application from its init provider; providers declared in the manifest are not
     * started under Robolectric, so the stand-in asks the framework for the running application instead.
     */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FirebaseDatabase: no running application", e);
        }
        throw new IllegalStateException("FirebaseDatabase: no running application");
    }
}
