// Stand-in for Firebase Realtime Database FirebaseDatabase: one local database kept in the app's files/firebase_database.json.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseDatabase {
    /** The setting naming the data file the tree comes from on first use (relative to the working directory). */
    static final String SEED = System.getProperty("applock.firebase.seed", "stubs/firebase/seed.json");
    private static FirebaseDatabase instance;
    private final Context application;
    private final File file;
    private JSONObject root;

    private FirebaseDatabase(Context application) {
        this.application = application;
        this.file = new File(application.getFilesDir(), "firebase_database.json");
    }

    /** One instance for the running application (a new application, as in each Robolectric test, gets its own). */
    public static synchronized FirebaseDatabase getInstance() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseDatabase(application);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value at the path: a JSONObject, String, Boolean or number, or null. */
    synchronized Object read(String[] path) throws IOException, JSONException {
        Object node = root();
        for (String part : path) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        return node;
    }

    /** Puts the value at the path (null removes it) and saves the file. */
    synchronized void write(String[] path, Object value) throws IOException, JSONException {
        JSONObject node = root();
        for (int i = 0; i < path.length - 1; i++) {
            if (node.optJSONObject(path[i]) == null) {
                node.put(path[i], new JSONObject());
            }
            node = node.getJSONObject(path[i]);
        }
        node.put(path[path.length - 1], value);
        Files.write(file.toPath(), root.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject root() throws IOException, JSONException {
        if (root == null) {
            File source = file.exists() ? file : new File(SEED);
            root = new JSONObject(new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8));
        }
        return root;
    }
}
