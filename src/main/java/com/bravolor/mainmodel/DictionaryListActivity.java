/*
 * Shows a DictionaryListFragment under a themed toolbar. attachBaseContext applies the stored
 * language. onCreate sets the theme, tints the toolbar and status bar with the primary colors, and
 * reads the optional enable_back_button extra to decide whether the up arrow shows. Choosing the
 * home item finishes the activity.
 */
package com.bravolor.mainmodel;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.LanguageContextWrapper;
import com.bravolor.mainmodel.helper.LanguageManager;
import com.bravolor.model.R;

public class DictionaryListActivity extends AppCompatActivity {

  @Override
  protected void attachBaseContext(Context base) {
    LanguageManager.init(base);
    super.attachBaseContext(LanguageContextWrapper.wrap(base, LanguageManager.getLanguage(base)));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is applied before super.onCreate and setContentView, so the views inflated
    // afterwards pick it up.
    Configuration.setTheme(Configuration.isNightModeEnabled(this.getApplicationContext()), this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dictionaries);
    Toolbar toolbar = findViewById(R.id.toolbar);
    this.setSupportActionBar(toolbar);
    toolbar.setBackgroundColor(Configuration.getPrimaryColor(this));
    // The up arrow shows only when the extra is present and true; a missing extra and false both
    // hide it. The null checks cover an activity without a support action bar.
    if (getIntent().hasExtra("enable_back_button")) {
      boolean enableBackButton = getIntent().getExtras().getBoolean("enable_back_button");
      if (enableBackButton) {
        if (getSupportActionBar() != null) {
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
      } else {
        if (getSupportActionBar() != null) {
          getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
      }
    } else {
      if (getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      }
    }
    setTitle(getString(R.string.toolbar_apps));
    Window w = getWindow();
    w.setStatusBarColor(Configuration.getPrimaryDarkColor(this));
    FrameLayout frameLayout = findViewById(R.id.frame_layout);
    // Looking the fragment up by tag first avoids adding a second copy when the activity is
    // recreated and the fragment manager has already restored the existing one.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("dictionary_list_fragment");
    if (fragment == null) {
      fragment = new DictionaryListFragment();
      getSupportFragmentManager().beginTransaction()
              .add(frameLayout.getId(), fragment, "dictionary_list_fragment")
              .commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow just finishes this activity instead of navigating to a declared parent.
      case android.R.id.home:
        this.finish();
        return true;

    }
    return super.onOptionsItemSelected(item);
  }
}
