// Stand-in for Firebase Realtime Database's query: a path in the local JSON file, optionally
// keeping only the children whose given child equals a value.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

public class Query {

    final File file;

    final List<String> path;

    private final String orderByChild;

    private final String equalTo;

    Query(File file, List<String> path, String orderByChild, String equalTo) {
        this.file = file;
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(file, path, child, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(file, path, orderByChild, value);
    }

    /**
     * Reads the file on the calling thread and returns a finished task, while Firebase's get()
     * completes later.
     */
    public Task<DataSnapshot> get() {
        try {
            Object value = file.isFile()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : null;
            for (String segment : path) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(segment) : null;
            }
            // orderByChild without equalTo is ignored, so children stay in key order, while
            // Firebase orders them by that child.
            if (orderByChild != null && equalTo != null && value instanceof JSONObject) {
                JSONObject all = (JSONObject) value;
                JSONObject matching = new JSONObject();
                for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Object child = all.get(key);
                    if (child instanceof JSONObject && equalTo.equals(((JSONObject) child).opt(orderByChild))) {
                        matching.put(key, child);
                    }
                }
                value = matching;
            }
            return Tasks.forResult(new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value));
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }
}
