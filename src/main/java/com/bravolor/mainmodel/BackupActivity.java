/*
 * Sets up a settings-style screen whose preferences come from the backup_preference XML resource.
 * attachBaseContext wraps the base context with the stored language before anything else runs.
 * onCreate then applies the night or day theme, makes the toolbar the action bar with an up arrow,
 * tints it with the primary color, colors the status bar, and puts the nested preference fragment
 * into content_frame.
 */
package com.bravolor.mainmodel;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.LanguageContextWrapper;
import com.bravolor.mainmodel.helper.LanguageManager;
import com.bravolor.model.R;

public class BackupActivity extends AppCompatActivity {
    private BackupActivityFragment backupActivityFragment;
    private Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        // LanguageManager is initialised with the raw base context before its language is read,
        // and the superclass gets the wrapped context, so resources this activity resolves later
        // use that language.
        LanguageManager.init(base);
        super.attachBaseContext(LanguageContextWrapper.wrap(base, LanguageManager.getLanguage(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Configuration.isNightModeEnabled(getApplicationContext()))
            Configuration.setTheme(true, BackupActivity.this);
        else
            Configuration.setTheme(false, BackupActivity.this);
        setContentView(R.layout.activity_backup);
        toolbar = findViewById(R.id.setting_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int color = Configuration.getPrimaryColor(BackupActivity.this);
        toolbar.setBackgroundColor(color);
        Window w = getWindow();
        // Android only applies setStatusBarColor below when the window draws system bar
        // backgrounds and the translucent-status flag is cleared.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(Configuration.getPrimaryDarkColor(BackupActivity.this));

        backupActivityFragment = new BackupActivityFragment();
        // Uses replace, so each onCreate commits a new fragment into content_frame and swaps out
        // any fragment already there, rather than stacking copies.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, backupActivityFragment).commit();
    }

    public static class BackupActivityFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.backup_preference);
        }
    }
}
