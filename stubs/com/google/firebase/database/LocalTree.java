// Part of the Firebase Realtime Database stand-in: the database tree, kept in files/firebase_database.json.
package com.google.firebase.database;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * On first use the tree is seeded from the JSON file that the system property {@code applock.firebase.seed}
 * names (default {@code stubs/firebase/seed.json}, relative to the working directory); from then on it lives
 * in the app's files dir and every write is saved there.
 */
final class LocalTree {
    static final String SEED_PROPERTY = "applock.firebase.seed";
    static final String DEFAULT_SEED = "stubs/firebase/seed.json";
    private static final String TAG = "FirebaseDatabase";

    /** One read: the value (a copy) or, when the store could not be read, the reason. */
    static final class Read {
        final Object value;
        final String error;

        Read(Object value, String error) {
            this.value = value;
            this.error = error;
        }
    }

    private final File file;
    private Map<String, Object> root;
    private String loadError;

    LocalTree(Context context) {
        this.file = new File(context.getFilesDir(), "firebase_database.json");
    }

    synchronized Read read(String[] path) {
        load();
        if (loadError != null) {
            return new Read(null, loadError);
        }
        Object node = root;
        for (String part : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new Read(ValueMapper.copy(node), null);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String[] path, Object value) {
        load();
        if (loadError != null) {
            throw new DatabaseException(loadError);
        }
        if (path.length == 0) {
            root = value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
        } else {
            Map<String, Object> node = root;
            for (int i = 0; i < path.length - 1; i++) {
                Object next = node.get(path[i]);
                if (!(next instanceof Map)) {
                    if (value == null) {
                        save();
                        return;
                    }
                    next = new LinkedHashMap<String, Object>();
                    node.put(path[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (value == null) {
                node.remove(path[path.length - 1]);
            } else {
                node.put(path[path.length - 1], value);
            }
        }
        save();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (root != null || loadError != null) {
            return;
        }
        File source = file;
        if (!file.exists()) {
            source = new File(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
            if (!source.exists()) {
                Log.w(TAG, "No seed file at " + source.getAbsolutePath() + ": the database starts empty");
                root = new LinkedHashMap<>();
                return;
            }
        }
        try {
            Object tree = ValueMapper.fromJson(new JSONObject(readText(source)));
            root = tree == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) tree;
            if (source != file) {
                save();
            }
        } catch (IOException | JSONException e) {
            loadError = "Cannot read the database file " + source + ": " + e.getMessage();
            Log.e(TAG, loadError);
        }
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new JSONObject(root).toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Cannot save the database file " + file, e);
        }
    }

    private static String readText(File source) throws IOException {
        byte[] buffer = new byte[(int) source.length()];
        try (InputStream in = new FileInputStream(source)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        }
    }
}
