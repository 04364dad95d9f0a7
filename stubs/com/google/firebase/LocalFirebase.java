// Stand-in for the Firebase backend: the folder on this machine where the auth, storage and
// database stand-ins keep their state. System property "firebase.local.dir" sets it (read on each
// use); otherwise it is "firebase-local" under java.io.tmpdir.
package com.google.firebase;

import java.io.File;

public final class LocalFirebase {

    private LocalFirebase() {
    }

    public static File dir() {
        String dir = System.getProperty("firebase.local.dir");
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "firebase-local");
    }
}
