package com.bravolor.mainmodel.helper;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the host activities: their resources follow the language chosen in the app.
 */
public abstract class ActivityConnection extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        LanguageManager.init(base);
        super.attachBaseContext(LanguageContextWrapper.wrap(base, LanguageManager.getLanguage(base)));
    }
}
