// Stand-in for Firebase Realtime Database: the data is one JSON file on this machine,
// "database.json" in the local Firebase folder (com.google.firebase.LocalFirebase); read-only
// here, no file means no data.
package com.google.firebase.database;

import com.google.firebase.LocalFirebase;

import java.io.File;
import java.util.Collections;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new File(LocalFirebase.dir(), "database.json"), Collections.emptyList());
    }
}
