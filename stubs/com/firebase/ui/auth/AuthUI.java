// Stand-in for FirebaseUI Auth: the sign-in intent opens the local sign-in screen
// (SignInActivity), which lists the requested providers and signs in one local account.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {

    static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";

    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.extra.PROVIDERS";

    static final String EXTRA_THEME = "com.firebase.ui.auth.extra.THEME";

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {

        private final ArrayList<String> providers = new ArrayList<>();

        private int theme;

        /**
         * Duplicate configs are simply kept here, whereas FirebaseUI's builder throws
         * IllegalArgumentException when the same provider is set twice.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            providers.clear();
            for (IdpConfig config : configs) {
                providers.add(config.providerId);
            }
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_SIGN_IN)
                    .putStringArrayListExtra(EXTRA_PROVIDERS, providers)
                    .putExtra(EXTRA_THEME, theme);
        }
    }

    public static class IdpConfig {

        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }
    }
}
