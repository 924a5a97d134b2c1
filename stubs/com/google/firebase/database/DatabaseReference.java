// Stand-in for Firebase Realtime Database DatabaseReference: a location in the local tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(LocalTree tree, String path) {
        this(tree, split(new String[0], path));
    }

    private DatabaseReference(LocalTree tree, String[] path) {
        super(tree, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(tree, split(path, pathString));
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /** Writes the value (a POJO is stored by its getters and public fields; null removes the location). */
    public void setValue(Object value) {
        tree.write(path, ValueMapper.toTree(value));
    }

    private static String[] split(String[] base, String pathString) {
        List<String> parts = new ArrayList<>(Arrays.asList(base));
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            for (char c : part.toCharArray()) {
                if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20) {
                    throw new DatabaseException("Invalid Firebase Database path: " + pathString
                            + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
                }
            }
            parts.add(part);
        }
        return parts.toArray(new String[0]);
    }
}
