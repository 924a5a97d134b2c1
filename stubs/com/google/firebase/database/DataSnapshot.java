// Stand-in for Firebase Realtime Database DataSnapshot: the data of one location as it was read.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String part : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        return new DataSnapshot(node);
    }

    /** The data as the class (String, Boolean, Map), or null when the location is empty. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(plain(value));
    }

    private static Object plain(Object node) {
        if (!(node instanceof JSONObject)) {
            return node;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, plain(((JSONObject) node).opt(key)));
        }
        return map;
    }
}
