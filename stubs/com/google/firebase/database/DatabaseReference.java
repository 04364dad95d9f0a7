// Stand-in for Firebase Realtime Database's reference: a path in the local JSON file.
package com.google.firebase.database;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(File file, List<String> path) {
        super(file, path, null, null);
    }

    public DatabaseReference child(String childPath) {
        List<String> joined = new ArrayList<>(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                joined.add(segment);
            }
        }
        return new DatabaseReference(file, joined);
    }
}
