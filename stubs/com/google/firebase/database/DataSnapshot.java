// Stand-in for Firebase Realtime Database's snapshot: a key and the JSON value under it; children
// come in key order.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {

    private final String key;

    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    public long getChildrenCount() {
        return value instanceof JSONObject ? ((JSONObject) value).length() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            // Plain string order puts "10" before "2", while Firebase sorts integer keys
            // numerically first.
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            for (String childKey : keys) {
                children.add(child(childKey));
            }
        }
        return children;
    }

    public DataSnapshot child(String childKey) {
        return new DataSnapshot(childKey, value instanceof JSONObject ? ((JSONObject) value).opt(childKey) : null);
    }

    public <T> T getValue(Class<T> type) {
        // A bare cast, without Firebase's number conversion or mapping to model classes.
        return value == null ? null : type.cast(value);
    }
}
