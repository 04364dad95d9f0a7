// Stand-in for Firebase Authentication: signed out, unless the sign-in stand-in screen
// (com.firebase.ui.auth.SignInActivity) signed in its one local account. The sign-in is kept as a
// file in the local Firebase folder (com.google.firebase.LocalFirebase).
package com.google.firebase.auth;

import com.google.firebase.LocalFirebase;

import java.io.File;
import java.io.IOException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private static final FirebaseUser LOCAL_USER = new FirebaseUser("local-user", "user@localhost", "Local User");

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return signInFile().isFile() ? LOCAL_USER : null;
    }

    /** Called only by the sign-in stand-in screen when its button is pressed. */
    public FirebaseUser signInLocalAccount() throws IOException {
        File file = signInFile();
        file.getParentFile().mkdirs();
        if (!file.isFile() && !file.createNewFile()) {
            throw new IOException("cannot write " + file);
        }
        return LOCAL_USER;
    }

    private static File signInFile() {
        return new File(LocalFirebase.dir(), "auth/signed-in");
    }
}
