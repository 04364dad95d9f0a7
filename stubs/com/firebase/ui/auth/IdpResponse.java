// Stand-in for FirebaseUI Auth's sign-in result: read from the result Intent of the local sign-in
// screen (SignInActivity). A screen left without signing in returns no Intent, so no response.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    static final String EXTRA_ERROR = "com.firebase.ui.auth.extra.ERROR";

    private final Exception error;

    private IdpResponse(Exception error) {
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return new IdpResponse((Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public Exception getError() {
        return error;
    }
}
