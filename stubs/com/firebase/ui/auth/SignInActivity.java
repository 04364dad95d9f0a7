// Stand-in for FirebaseUI Auth's sign-in screen: shows the requested providers; its button signs
// in the one local account (FirebaseAuth) and returns RESULT_OK. Back returns RESULT_CANCELED with
// no data. A failure to record the sign-in returns RESULT_CANCELED with the error.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolor.model.R;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;
import java.util.ArrayList;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        ArrayList<String> providers = getIntent().getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView providerList = new TextView(this);
        providerList.setText(providers == null ? "" : TextUtils.join(", ", providers));
        layout.addView(providerList);
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText(R.string.common_signin_button_text);
        signIn.setOnClickListener(v -> {
            Intent result = new Intent();
            try {
                FirebaseAuth.getInstance().signInLocalAccount();
                setResult(RESULT_OK, result);
            } catch (IOException e) {
                setResult(RESULT_CANCELED, result.putExtra(IdpResponse.EXTRA_ERROR, e));
            }
            finish();
        });
        layout.addView(signIn);
        setContentView(layout);
    }
}
