// Stand-in for Firebase Storage: each bucket is a folder on this machine, under "storage" in the
// local Firebase folder (com.google.firebase.LocalFirebase); the app's default bucket is "default",
// "gs://NAME" is NAME.
package com.google.firebase.storage;

import com.google.firebase.LocalFirebase;

import java.io.File;

public class FirebaseStorage {

    private final String bucket;

    private FirebaseStorage(String bucket) {
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage("default");
    }

    public static FirebaseStorage getInstance(String url) {
        String bucket = url.startsWith("gs://") ? url.substring("gs://".length()) : url;
        return new FirebaseStorage(bucket.replaceAll("/+$", ""));
    }

    public StorageReference getReference() {
        return new StorageReference(new File(new File(LocalFirebase.dir(), "storage"), bucket), "");
    }

    public StorageReference getReference(String path) {
        return getReference().child(path);
    }
}
