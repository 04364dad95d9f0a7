/*
 * Hosts the app's settings screen and carries out the actions its preferences trigger. The
 * activity sets the theme, colors and language, then installs the nested SettingFragment, which
 * builds the preference list, trims items for hidden pages or unsupported features, and sends
 * clicks back to activity methods. Those methods show confirmation, info, sign-in, backup, export
 * and tab-visibility dialogs, and clear database tables on a background task. The fragment reaches
 * the activity through its settingActivity field and through the static activity and context
 * fields, so onCreate must assign these before the fragment runs. Preference edits come back
 * through a shared-preferences listener, which repaints colors, recreates screens and refreshes
 * summaries.
 */
package com.bravolor.mainmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.bravolor.mainmodel.dialogs.TabVisibilityManager;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.BravolorReferenceManager;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.LanguageContextWrapper;
import com.bravolor.mainmodel.helper.LanguageManager;
import com.bravolor.mainmodel.pages.PageBackup;
import com.bravolor.mainmodel.screen.export.ExportDialog;
import com.bravolor.model.R;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class SettingActivity extends AppCompatActivity {
  /**
   * Captured from the device's clock setting each time onCreate runs; it is static, so other code
   * can read it without holding this activity.
   */
  public static boolean is24HourFormat;
  /**
   * Static handle to the current instance, assigned in onCreate; the fragment uses it as the
   * target of Configuration flags and backup() uses it to build its dialog.
   */
  public static SettingActivity activity;
  /**
   * Starts as this activity in onCreate, but SettingFragment.onCreate later overwrites it with the
   * activity's base context, so code running after that reads the base context.
   */
  public static Context context;
  /**
   * Request code that links the sign-in intents started in signIn() to the check in
   * onActivityResult.
   */
  private static int RC_SIGN_IN = 1223;
  /**
   * Anchor view for every result snackbar shown by the clear* methods; it is set in onCreate
   * before any of them can run.
   */
  View rootView;
  /**
   * Kept so the tab-visibility save callback can rebuild the startup-page list of the fragment
   * that is showing.
   */
  SettingFragment settingFragment;
  /**
   * Read by the fragment through getToolbar() so a primary-color change can repaint it at once.
   */
  private Toolbar toolbar;

  /**
   * Seeds the stored primary color when none is set, so the color picker preference has a starting
   * value. A stored value of 0 is treated the same as a missing one and gets replaced.
   */
  private void fixColorPicker() {
    // Uses the system-default preference store, not the store that setContentUpdate writes to.
    SharedPreferences shared = BravolorReferenceManager.getSystemDefaultSharedPreferences(getApplicationContext());
    SharedPreferences.Editor editor = shared.edit();
    String key = getResources().getString(R.string.key_primary_color);
    int initial = shared.getInt(key, 0);
    if (initial == 0) {
      // The configured default index selects an entry from the primarycolors array. For example,
      // index "2" gives Color.parseColor(colors[2]).
      int indexColor = Integer.parseInt(Configuration.getDefaultColorIndex(this));
      String[] colors = getResources().getStringArray(R.array.primarycolors);
      // Used when the index is past the end of the array; the catch below keeps this value.
      int finalValue = 0xFF444444;
      try {
        finalValue = Color.parseColor(colors[indexColor]);
      } catch (ArrayIndexOutOfBoundsException e) {
        // keep the fallback color
      }
      editor.putInt(key, finalValue);
      editor.apply();
    }
  }

  /**
   * Offers two sign-in routes, Google and email. Each one closes the chooser and starts a
   * FirebaseUI sign-in flow limited to that single provider. The result arrives in
   * onActivityResult under RC_SIGN_IN.
   */
  private void signIn() {
    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
    builder.setTitle(R.string.common_signin_button_text);
    builder.setNegativeButton(android.R.string.cancel, null);
    // The layout holds the google_button and email_button views that are wired below. Passing null
    // as the parent means no layout params are inherited.
    View rootView = getLayoutInflater().inflate(R.layout.sign_in_layout, null);
    builder.setView(rootView);
    // The dialog is built before the listeners are attached so each lambda can capture it and
    // dismiss it.
    AlertDialog alertDialog = builder.create();
    rootView.findViewById(R.id.google_button)
            .setOnClickListener(
                    view -> {
                      if (alertDialog != null) {
                        alertDialog.dismiss();
                      }
                      // The sign-in UI takes the dark or light app theme to match the current
                      // night-mode setting.
                      startActivityForResult(
                              AuthUI.getInstance()
                                      .createSignInIntentBuilder()
                                      .setAvailableProviders(Collections.singletonList(
                                              new AuthUI.IdpConfig.GoogleBuilder().build()))
                                      .setTheme(
                                              Configuration.isNightModeEnabled(getApplicationContext())
                                                      ? R.style.AppThemeDark
                                                      : R.style.AppTheme)
                                      .build()
                              , RC_SIGN_IN);
                    });
    rootView.findViewById(R.id.email_button)
            .setOnClickListener(
                    view -> {
                      if (alertDialog != null) {
                        alertDialog.dismiss();
                      }
                      startActivityForResult(
                              AuthUI.getInstance()
                                      .createSignInIntentBuilder()
                                      .setAvailableProviders(Collections.singletonList(
                                              new AuthUI.IdpConfig.EmailBuilder().build()))
                                      .setTheme(
                                              Configuration.isNightModeEnabled(getApplicationContext())
                                                      ? R.style.AppThemeDark
                                                      : R.style.AppTheme)
                                      .build()
                              , RC_SIGN_IN);
                    });

    // Clicking outside or pressing Cancel closes the dialog without starting any flow.
    alertDialog.show();
  }

  /**
   * Static accessor that lets the nested fragment reach the private toolbar of a given activity
   * instance.
   */
  static Toolbar getToolbar(SettingActivity instance) {
    return instance.toolbar;
  }

  /**
   * Shows the app name, the version and the about text in a dialog with clickable links.
   */
  public void about() {
    // The %s placeholder is filled below with "versionName(versionCode)". For example, version 1.2
    // with code 5 gives "Version 1.2(5)".
    String aboutText = "<b>"
            + context.getString(R.string.app_name)
            + "</b>"
            + "<br/>Version "
            + "%s"
            + "<br/><br/>";
    try {
      PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      String version = pInfo.versionName;
      int code = pInfo.versionCode;
      // If the package lookup fails, this line is skipped and the placeholder text is left as it
      // is.
      aboutText = String.format(aboutText, version + "(" + code + ")");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    aboutText += getApplicationContext().getResources().getString(R.string.about);
    SpannableString s = new SpannableString(aboutText);
    Linkify.addLinks(s, Linkify.ALL);

    AlertDialog dialog = new MaterialAlertDialogBuilder(this)
            .setMessage(Html.fromHtml(aboutText))
            .create();
    dialog.show();
    // The message TextView exists only after show(), so the movement method is set here; it makes
    // the anchors produced by Html.fromHtml respond to taps.
    if (dialog.findViewById(android.R.id.message) != null) {
      ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.ABOUT, context);
  }

  /**
   * Initialises LanguageManager before wrapping, so the stored language is in place when the base
   * context is built. The whole activity then resolves resources in that language, which is why a
   * language change ends in recreate().
   */
  @Override
  protected void attachBaseContext(Context context) {
    LanguageManager.init(context);
    super.attachBaseContext(
            LanguageContextWrapper.wrap(context,
                    LanguageManager.getLanguage(context)));
  }

  /**
   * Opens the backup dialog for a signed-in Firebase user. Otherwise it asks the user to sign in
   * first. After a successful sign-in, onActivityResult calls this method again, and this time it
   * takes the backup branch.
   */
  public void backup() {
    if (FirebaseAuth.getInstance().getCurrentUser() == null) {
      // This dialog cannot be cancelled, so the user has to press OK, and OK always leads into
      // signIn().
      new MaterialAlertDialogBuilder(activity)
              .setMessage(R.string.must_be_logged_to_use_backup)
              .setCancelable(false)
              .setPositiveButton(android.R.string.ok, (dialog, id) -> signIn())
              .create()
              .show();
    } else {
      // PageBackup gets this activity through a static field, and the field is set before the
      // fragment is created.
      PageBackup.activity = this;
      DialogFragment pageBackup = PageBackup.newInstance();
      // Showing a DialogFragment can throw, for example after the activity has saved its state.
      // The exception is sent to Crashlytics instead of crashing the settings screen.
      try {
        pageBackup.show(getSupportFragmentManager(), "page_backup");
      } catch (Exception ex) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.recordException(ex);
      }
    }
  }

  /**
   * Asks for confirmation and then clears bookmark items on a background task. The yes and no
   * buttons share one listener, and only BUTTON_POSITIVE does any work.
   */
  public void clearBookmarkItems() {
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            final DatabaseHelper myDbHelper = DatabaseHelper.newInstance(getApplicationContext(), null);
            // doInBackground runs the database call off the main thread and keeps its return value
            // in the result field. onPostExecute then reads that field back on the main thread to
            // choose the message.
            new AsyncTask<String, Integer, String>() {

              long result;

              @Override
              protected void onPostExecute(String s) {
                super.onPostExecute(s);
                int message = R.string.preference_text_clear_alert_result_unsuccess;
                // A result of -1 counts as failure, and any other value counts as success. Only on
                // success is the change flag stored and the analytics event logged.
                if (result > -1) {
                  message = R.string.preference_text_clear_bookmark_item_alert_result_success;
                  // Stores true under this change key; onCreate resets it to false each time the
                  // screen opens.
                  setContentUpdate("key_up_book_itm", true);
                  AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.CLEAR_BOOKMARK_ITEM, context);
                }

                // The close action's listener is empty because tapping a snackbar action already
                // dismisses the snackbar.
                Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.snackbar_close_text, new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {

                          }
                        })
                        .show();
              }

              @Override
              protected String doInBackground(String... arg0) {

                result = myDbHelper.clearBookmarkItems();
                return null;
              }

            }.execute("");
            break;
        }
      }
    };

    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
    builder.setMessage(R.string.preference_text_clear_bookmark_item_alert_text)
            .setPositiveButton(android.R.string.yes, dialogClickListener)
            .setNegativeButton(android.R.string.no, dialogClickListener)
            .show();
  }

  /**
   * Follows the same confirm-then-clear flow as clearBookmarkItems, but clears whole bookmarks and
   * sets the key_up_book flag on success.
   */
  public void clearBookmarks() {
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            final DatabaseHelper myDbHelper = DatabaseHelper.newInstance(getApplicationContext(), null);
            new AsyncTask<String, Integer, String>() {

              long result;

              @Override
              protected void onPostExecute(String s) {
                super.onPostExecute(s);
                int message = R.string.preference_text_clear_alert_result_unsuccess;
                if (result > -1) {
                  AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.CLEAR_BOOKMARK, context);
                  message = R.string.preference_text_clear_bookmark_alert_result_success;
                  setContentUpdate("key_up_book", true);
                }

                Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.snackbar_close_text, new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {

                          }
                        })
                        .show();
              }

              @Override
              protected String doInBackground(String... arg0) {

                // Runs on the background thread; its value decides the success or failure snackbar
                // in onPostExecute.
                result = myDbHelper.clearBookmarks();
                return null;
              }

            }.execute("");
            break;
        }
      }
    };

    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
    builder.setMessage(R.string.preference_text_clear_bookmark_alert_text)
            .setPositiveButton(android.R.string.yes, dialogClickListener)
            .setNegativeButton(android.R.string.no, dialogClickListener)
            .show();
  }

  /**
   * Follows the same confirm-then-clear flow for favorites, and also clears the stored favorite
   * list position.
   */
  public void clearFavorite() {
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            final DatabaseHelper myDbHelper = DatabaseHelper.newInstance(getApplicationContext(), null);
            new AsyncTask<String, Integer, String>() {

              long result;

              @Override
              protected void onPostExecute(String s) {
                super.onPostExecute(s);
                int message = R.string.preference_text_clear_alert_result_unsuccess;
                if (result > -1) {
                  AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.CLEAR_FAVORITE, context);
                  message = R.string.preference_text_clear_favorite_alert_result_success;
                  setContentUpdate("key_up_fav", true);
                }

                Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.snackbar_close_text, new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {

                          }
                        })
                        .show();
              }

              @Override
              protected String doInBackground(String... arg0) {

                result = myDbHelper.clearFavorities();
                // Runs on the background thread right after the table is cleared, and runs even
                // when clearFavorities returned -1.
                Configuration.clearFavoriteListPosition(context);
                return null;
              }

            }.execute("");
            break;
        }
      }
    };

    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
    builder.setMessage(R.string.preference_text_clear_favorite_alert_text)
            .setPositiveButton(android.R.string.yes, dialogClickListener)
            .setNegativeButton(android.R.string.no, dialogClickListener)
            .show();
  }

  /**
   * Follows the same confirm-then-clear flow for history, and sets the key_up_his flag on success.
   */
  public void clearHistory() {

    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            final DatabaseHelper myDbHelper = DatabaseHelper.newInstance(getApplicationContext(), null);
            new AsyncTask<String, Integer, String>() {

              long result;

              @Override
              protected void onPostExecute(String s) {
                super.onPostExecute(s);
                int message = R.string.preference_text_clear_alert_result_unsuccess;
                if (result > -1) {
                  AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.CLEAR_HISTORY, context);
                  message = R.string.preference_text_clear_history_alert_result_success;
                  setContentUpdate("key_up_his", true);
                }

                Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.snackbar_close_text, new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {

                          }
                        })
                        .show();
              }

              @Override
              protected String doInBackground(String... arg0) {

                result = myDbHelper.clearHistory();
                return null;
              }

            }.execute("");
            break;
        }
      }
    };

    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
    builder.setMessage(R.string.preference_text_clear_history_alert_text)
            .setPositiveButton(android.R.string.yes, dialogClickListener)
            .setNegativeButton(android.R.string.no, dialogClickListener)
            .show();
  }

  /**
   * Follows the same confirm-then-clear flow for notes, and sets the key_up_note flag on success.
   */
  public void clearNote() {
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            final DatabaseHelper myDbHelper = DatabaseHelper.newInstance(getApplicationContext(), null);
            new AsyncTask<String, Integer, String>() {

              long result;

              @Override
              protected void onPostExecute(String s) {
                super.onPostExecute(s);
                int message = R.string.preference_text_clear_alert_result_unsuccess;
                if (result > -1) {
                  AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.CLEAR_NOTE, context);
                  message = R.string.preference_text_clear_note_alert_result_success;
                  setContentUpdate("key_up_note", true);
                }

                Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.snackbar_close_text, new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {

                          }
                        })
                        .show();
              }

              @Override
              protected String doInBackground(String... arg0) {

                result = myDbHelper.clearNotes();
                return null;
              }

            }.execute("");
            break;
        }
      }
    };

    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this);
    builder.setMessage(R.string.preference_text_clear_note_alert_text)
            .setPositiveButton(android.R.string.yes, dialogClickListener)
            .setNegativeButton(android.R.string.no, dialogClickListener)
            .show();
  }

  /**
   * Logs the credits event and then shows the credits string as HTML in a dialog whose links can
   * be tapped.
   */
  public void credits() {
    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.CREDITS, context);

    String aboutText = getApplicationContext().getResources().getString(R.string.credits);
    SpannableString s = new SpannableString(aboutText);
    Linkify.addLinks(s, Linkify.ALL);

    AlertDialog dialog = new MaterialAlertDialogBuilder(this)
            .setMessage(Html.fromHtml(aboutText))
            .create();
    dialog.show();
    // The movement method can only be attached once show() has created the message view.
    if (dialog.findViewById(android.R.id.message) != null) {
      ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Handles only the RC_SIGN_IN result. On RESULT_OK it confirms with a toast and goes back into
   * backup(). On failure it adds the error message when the response carries one; a null response,
   * or one with no error, gets only the generic text.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RC_SIGN_IN) {
      IdpResponse response = IdpResponse.fromResultIntent(data);
      if (resultCode == Activity.RESULT_OK) {
        Toast.makeText(this, R.string.auth_successfully_signed_in, Toast.LENGTH_SHORT).show();
        backup();
      } else {
        if (response != null && response.getError() != null) {
          Toast.makeText(this,
                  getString(R.string.error_occurs) + "\n" + "Error:" + response.getError().getMessage(),
                  Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(this, getString(R.string.error_occurs), Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * Order matters here: the theme is applied before setContentView so the inflated views use it.
   * The static fields are set before the fragment is created because the fragment reads them.
   * fixColorPicker runs before the fragment loads, so the color preference already has a value.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Configuration.isNightModeEnabled(getApplicationContext())) {
      Configuration.setTheme(true, SettingActivity.this);
    } else {
      Configuration.setTheme(false, SettingActivity.this);
    }
    setContentView(R.layout.activity_setting);
    rootView = findViewById(R.id.root_view);
    is24HourFormat = DateFormat.is24HourFormat(this);
    activity = this;
    context = this;
    toolbar = findViewById(R.id.setting_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Each change flag is reset to false when the screen opens. A clear action during this visit
    // sets its flag back to true.
    setContentUpdate("key_up_book", false);
    setContentUpdate("key_up_book_itm", false);
    setContentUpdate("key_up_fav", false);
    setContentUpdate("key_up_note", false);
    setContentUpdate("key_up_his", false);
    int primaryColor = Configuration.getPrimaryColor(SettingActivity.this);
    toolbar.setBackgroundColor(primaryColor);
    Window window = getWindow();
    // The window has to draw the system bar backgrounds, and must not have a translucent status
    // bar, for setStatusBarColor to show the color.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    int primaryDarkColor = Configuration.getPrimaryDarkColor(SettingActivity.this);
    window.setStatusBarColor(primaryDarkColor);
    fixColorPicker();
    settingFragment = SettingFragment.newInstance();
    // The activity reference is given straight to the fragment, which guards most of its uses with
    // a null check.
    settingFragment.settingActivity = this;
    // SettingFragment is based on the framework Fragment class, so it goes through
    // getFragmentManager() and not the support manager that the dialogs use.
    getFragmentManager().beginTransaction()
            .replace(R.id.content_frame, settingFragment)
            .commit();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar's up arrow acts the same as the back button.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Writes one boolean through apply(), so the write to disk happens in the background. It uses
   * the default store from BravolorReferenceManager, which is a different store from the one
   * fixColorPicker writes to.
   */
  public void setContentUpdate(String key, boolean value) {
    SharedPreferences shared = BravolorReferenceManager.getDefaultSharedPreferences(getApplicationContext());
    SharedPreferences.Editor editor = shared.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public void showPrivacyPolicyDialog() {
    String developerName = context.getString(R.string.dev_name);
    String appName = context.getString(R.string.app_name);
    String policy = context.getString(R.string.privacy_policy);

    // The policy template receives four arguments in the order developer, app, developer, app,
    // matching the four placeholders the resource is expected to hold.
    policy = String.format(policy, developerName, appName, developerName, appName);

    SpannableString s = new SpannableString(policy);
    Linkify.addLinks(s, Linkify.ALL);

    AlertDialog dialog = new MaterialAlertDialogBuilder(this)
            .setMessage(Html.fromHtml(policy))
            .create();
    dialog.show();
    if (dialog.findViewById(android.R.id.message) != null) {
      ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.ABOUT, context);
  }

  /**
   * Opens the tab-visibility dialog. On save, the startup-page list is rebuilt, since that list
   * includes only the pages that are visible.
   */
  public void tabsVisibility() {
    TabVisibilityManager tabVisibilityManager = new TabVisibilityManager();
    tabVisibilityManager.setListener(new TabVisibilityManager.Listener() {
      @Override
      public void onSave() {
        SettingFragment.refreshDefaultStartupPage(settingFragment);
      }
    });
    // Skips showing the dialog when the activity is finishing. Any other failure while showing is
    // sent to Crashlytics.
    if (!this.isFinishing()) {
      try {
        tabVisibilityManager.show(getSupportFragmentManager(), "tab_visibility_manager");
      } catch (Exception ex) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.recordException(ex);
      }
    }
  }

  /**
   * Builds the preference screen and turns preference clicks and edits into calls on the owning
   * activity. It listens for shared-preference changes only between onResume and onPause.
   */
  public static class SettingFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    SettingActivity settingActivity;

    /**
     * Static entry point that lets the activity's tab-visibility callback rebuild this fragment's
     * startup-page list.
     */
    static void refreshDefaultStartupPage(SettingFragment instance) {
      instance.initDefaultStartupPagePreference();
    }

    /**
     * Static entry point that the language change listener uses to open the translation site.
     */
    static void launchTranslationSite(SettingFragment instance) {
      instance.openTranslationSite();
    }

    /**
     * Fills the startup-page list with only the pages that are currently visible, each paired with
     * its numeric page id. Search is always offered. For example, if only favorites and history
     * are visible, the entries are Search, Favorite, History and the values are "1", "3", "2".
     */
    private void initDefaultStartupPagePreference() {
      ListPreference preference = (ListPreference) findPreference(getString(R.string.key_startup_page));
      List<String> entries = new ArrayList<>();
      List<String> entryValues = new ArrayList<>();
      if (Configuration.getPageVisibility(context, Configuration.ID_HOME_PAGE_ID)) {
        entries.add(getString(R.string.nav_home_title));
        entryValues.add("9");
      }
      entries.add(getString(R.string.nav_search_title));
      entryValues.add("1");

      if (Configuration.getPageVisibility(context, Configuration.FAVORITE_PAGE_ID)) {
        entries.add(getString(R.string.nav_favorite_title));
        entryValues.add("3");
      }
      if (Configuration.getPageVisibility(context, Configuration.BOOKMARK_PAGE_ID)) {
        entries.add(getString(R.string.nav_bookmark_title));
        entryValues.add("5");
      }
      if (Configuration.getPageVisibility(context, Configuration.NOTE_PAGE_ID)) {
        entries.add(getString(R.string.nav_note_title));
        entryValues.add("8");
      }
      if (Configuration.getPageVisibility(context, Configuration.HISTORY_PAGE_ID)) {
        entries.add(getString(R.string.nav_history_title));
        entryValues.add("2");
      }
      if (Configuration.getPageVisibility(context, Configuration.TRAINING_HOME_PAGE_ID)) {
        entries.add(getString(R.string.nav_training_title));
        entryValues.add("16");
      }
      if (Configuration.getPageVisibility(context, Configuration.REMINDER_PAGE_ID)) {
        entries.add(getString(R.string.nav_reminder_title));
        entryValues.add("11");
      }
      if (Configuration.getPageVisibility(context, Configuration.APPS_PAGE_ID)) {
        entries.add(getString(R.string.nav_apps_title));
        entryValues.add("7");
      }

      String[] theEntries = new String[entries.size()];
      String[] theEntryValues = new String[entryValues.size()];

      for (int i = 0; i < entries.size(); i++) {
        theEntries[i] = entries.get(i);
      }

      for (int i = 0; i < entryValues.size(); i++) {
        theEntryValues[i] = entryValues.get(i);
      }
      // Entries and values are added in pairs, so the two arrays have the same length.
      if (theEntries.length == theEntryValues.length) {
        preference.setEntries(theEntries);
        preference.setEntryValues(theEntryValues);
        preference.setDefaultValue(Configuration.getDefaultStartPage(context) + "");
        // If the stored start page is not among the offered values, for example a page that was
        // hidden, getEntry() returns null and the summary is left blank.
        preference.setValue(Configuration.getDefaultStartPage(context) + "");
        preference.setSummary(preference.getEntry());
      }
      // The list stores its value as a string, so the listener parses it. A value that cannot be
      // parsed falls back to 1, the search page. Returning true lets the list save its own value
      // as well.
      preference.setOnPreferenceChangeListener(
              (Preference changedPreference, Object newValue) -> {
                Timber.v("fix1: setOnPreferenceChangeListener: newValue:" + newValue);
                int value = 1;
                try {
                  value = Integer.valueOf((String) newValue);
                } catch (Exception e) {
                  Timber.v("fix1: " + e.getMessage());
                }
                Configuration.setDefaultStartPage(context, value);
                return true;
              }
      );
    }

    /**
     * Lists the available languages plus one extra last entry for translation help. If no
     * languages are available, the preference is removed from category_0 and nothing else is set
     * up.
     */
    private void initLanguagePreference() {
      ListPreference preference = (ListPreference) findPreference(getString(R.string.key_language));
      if (LanguageManager.getLanguages().size() == 0) {
        PreferenceCategory category = (PreferenceCategory) findPreference("category_0");
        category.removePreference(preference);
        return;
      }
      // With n languages the arrays hold n + 1 slots. For example, two languages give indexes 0
      // and 1, and index 2 holds the help entry with the value "-1".
      String[] theEntries = new String[LanguageManager.getLanguages().size() + 1];
      String[] theEntryValues = new String[LanguageManager.getLanguages().size() + 1];
      for (int i = 0; i < LanguageManager.getLanguages().size(); i++) {
        LanguageManager.Language language = LanguageManager.getLanguages().get(i);
        theEntries[i] = language.title;
        theEntryValues[i] = language.id;
      }
      // last entry opens the translation help site
      theEntries[theEntries.length - 1] = getString(R.string.preference_translation_help);
      theEntryValues[theEntryValues.length - 1] = "-1";
      preference.setEntries(theEntries);
      preference.setEntryValues(theEntryValues);
      String language = LanguageManager.getLanguage(context);
      // The lookup builds a Language from the id alone, so finding a match depends on how Language
      // defines equality. If the current id is not listed, neither the value nor the summary is
      // set.
      if (LanguageManager.getLanguages().contains(new LanguageManager.Language(language))) {
        preference.setValue(language);
        int index = LanguageManager.getLanguages().indexOf(new LanguageManager.Language(language));
        preference.setSummary(LanguageManager.getLanguages().get(index).title);
      }
      preference.setOnPreferenceChangeListener(
              new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                  String newLang = String.valueOf(newValue);
                  // Returning false for the help entry opens the site and leaves the stored
                  // language unchanged.
                  if (newLang.equals("-1")) {
                    launchTranslationSite(SettingFragment.this);
                    return false;
                  }
                  // The new language is saved before recreate() so that attachBaseContext picks it
                  // up when the activity is rebuilt. The recreate flag is also raised for the
                  // screen that opened settings.
                  LanguageManager.setLanguage(context, newLang);
                  Configuration.setActivityRecreate(activity, true);
                  settingActivity.recreate();
                  return true;
                }
              }
      );
    }

    /**
     * Walks the preference tree depth-first. Groups are only recursed into, and only leaf
     * preferences get their summaries set.
     */
    private void initSummary(Preference p) {
      if (p instanceof PreferenceGroup) {
        PreferenceGroup pGrp = (PreferenceGroup) p;
        for (int i = 0; i < pGrp.getPreferenceCount(); i++) {
          initSummary(pGrp.getPreference(i));
        }
      } else {
        updatePrefSummary(p);
      }

    }

    /**
     * Sets the version row's summary to "Version name(code)". The row is skipped if it is missing,
     * and the summary is left unchanged if the package lookup fails.
     */
    private void initVersionPreference() {
      PreferenceScreen preference = (PreferenceScreen) findPreference(getString(R.string.key_version));
      if (preference != null) {
        try {
          PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
          String version = pInfo.versionName;
          int code = pInfo.versionCode;
          preference.setSummary("Version " + version + "(" + code + ")");
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }
    }

    public static SettingFragment newInstance() {
      return new SettingFragment();
    }

    private void openTranslationSite() {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://translate.example"));
      startActivity(browserIntent);
    }

    /**
     * Sets the summary from the current value of the preference. A null preference fails every
     * instanceof check and is left alone. Each type check is separate, so a preference is handled
     * by every branch whose type it matches.
     */
    private void updatePrefSummary(Preference p) {
      if (p instanceof ListPreference) {
        ListPreference listPref = (ListPreference) p;
        p.setSummary(listPref.getEntry());
      }
      if (p instanceof EditTextPreference) {
        EditTextPreference editTextPref = (EditTextPreference) p;
        // A title containing "assword" covers both "Password" and "password", and hides the typed
        // value behind asterisks.
        if (p.getTitle().toString().contains("assword")) {
          p.setSummary("******");
        } else {
          p.setSummary(editTextPref.getText());
        }
      }
      if (p instanceof MultiSelectListPreference) {
        MultiSelectListPreference multiSelectListPreference = (MultiSelectListPreference) p;
        Set<String> selections = multiSelectListPreference.getValues();
        List<String> selectedItemsList = new ArrayList<>();
        for (String item : selections) {
          selectedItemsList.add(item);
        }
        String summary = "";
        // The selected labels are joined in the order of the entry values, with ";\n" between
        // them. For example, selections {"b","a"} with values a, b, c and labels A, B, C give
        // "A;\nB". If nothing is selected, the do-nothing string is used.
        for (int i = 0; i < multiSelectListPreference.getEntryValues().length; i++) {
          if (selectedItemsList.contains(multiSelectListPreference.getEntryValues()[i])) {
            summary += (!summary.equals("") ? ";\n" : "") + multiSelectListPreference.getEntries()[i];
          }
        }
        if (summary.isEmpty()) {
          summary = getActivity().getResources().getString(R.string.preference_volume_buttons_do_nothing);

        }
        multiSelectListPreference.setSummary(summary);
      }
    }

    private void updatePreferenceIconsColor() {
      int primaryColor = Configuration.getPrimaryColor(getActivity());
      for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
        Preference p = getPreferenceScreen().getPreference(i);
        if (p != null) {
          if (p instanceof PreferenceCategory) {
            PreferenceCategory pCat = (PreferenceCategory) p;
            for (int iPref = 0; iPref < pCat.getPreferenceCount(); iPref++) {
              Drawable icon = pCat.getPreference(iPref).getIcon();
              if (icon != null) {
                pCat.getPreference(iPref).getIcon().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
              }
            }
          }
        }
      }
    }

    /**
     * The preferences are loaded from XML here. setDefaultValues with readAgain false writes the
     * defaults only once. After that, the list preferences are filled in and items are removed for
     * hidden pages or unsupported features.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      int xmlResource = R.xml.prefs_new;
      addPreferencesFromResource(xmlResource);
      PreferenceManager.setDefaultValues(getActivity(), xmlResource, false);
      initSummary(getPreferenceScreen());
      // Replaces the activity's static context with the base context. Every later use of context
      // in this file depends on this assignment.
      context = getActivity().getBaseContext();

      Resources resources = context.getResources();

      Preference contactPreference = findPreference(resources.getString(R.string.key_contact));
      contactPreference.setSummary(Configuration.getDeveloperContactEmail(context));

      Preference descPosTypesPreference = (ListPreference) findPreference(resources.getString(R.string.key_desc_pos_type));
      if (descPosTypesPreference != null) {
        // A change to the description position type only raises the recreate flag. Returning true
        // lets the new value be saved.
        descPosTypesPreference.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                  @Override
                  public boolean onPreferenceChange(Preference preference, Object newValue) {
                    Configuration.setActivityRecreate(activity, true);
                    return true;
                  }
                }
        );
      }

      initDefaultStartupPagePreference();
      initLanguagePreference();
      initVersionPreference();

      // These removals depend on the categories keyed "category_1" and "category_2" in prefs_new.
      // Each clear action is removed from category_2 when its page is hidden.
      if (!Configuration.isSupportRecentSearches(context)) {
        Preference pref = getPreferenceManager().findPreference(resources.getString(R.string.key_recent_searches));
        PreferenceCategory cat = (PreferenceCategory) findPreference("category_1");
        cat.removePreference(pref);
      }

      if (!Configuration.getPageVisibility(context, Configuration.BOOKMARK_PAGE_ID)) {
        Preference prefClearBookmarks = getPreferenceManager().findPreference(resources.getString(R.string.key_bookmarks_clear));
        Preference prefClearBookmarkItems = getPreferenceManager().findPreference(resources.getString(R.string.key_bookmark_items_clear));
        PreferenceCategory cat = (PreferenceCategory) findPreference("category_2");
        cat.removePreference(prefClearBookmarks);
        cat.removePreference(prefClearBookmarkItems);
      }

      if (!Configuration.getPageVisibility(context, Configuration.FAVORITE_PAGE_ID)) {
        Preference prefClearFavorites = getPreferenceManager().findPreference(resources.getString(R.string.key_favorite_list_clear));
        PreferenceCategory cat = (PreferenceCategory) findPreference("category_2");
        cat.removePreference(prefClearFavorites);
      }

      if (!Configuration.getPageVisibility(context, Configuration.NOTE_PAGE_ID)) {
        Preference prefClearNotes = getPreferenceManager().findPreference(resources.getString(R.string.key_note_clear));
        PreferenceCategory cat = (PreferenceCategory) findPreference("category_2");
        cat.removePreference(prefClearNotes);
      }

      if (!Configuration.getPageVisibility(context, Configuration.HISTORY_PAGE_ID)) {
        Preference prefClearHistory = getPreferenceManager().findPreference(resources.getString(R.string.key_history_clear));
        PreferenceCategory cat = (PreferenceCategory) findPreference("category_2");
        cat.removePreference(prefClearHistory);

      }

      // When history category v2 is unsupported, the whole of category_2 is removed from the
      // screen, along with any items still left in it.
      if (!Configuration.isSupportHistoryCategoryV2(context)) {
        PreferenceScreen screen = (PreferenceScreen) findPreference("main_preference_screen");
        PreferenceCategory historyCategory = (PreferenceCategory) findPreference("category_2");
        screen.removePreference(historyCategory);

      }
    }

    /**
     * Left empty because onCreate builds the preference hierarchy from XML instead of this hook.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onPause() {
      // Unregisters the listener here so that edits made while the screen is paused do not reach
      // onSharedPreferenceChanged.
      getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
      super.onPause();
    }

    /**
     * Compares the clicked key with each action key in turn and calls the matching activity
     * method. Every branch also reaches super, so the default click handling still runs.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
      Resources resources = context.getResources();

      String key = preference.getKey();

      if (key.contentEquals(resources.getString(R.string.key_history_clear))) {
        if (settingActivity != null) {
          settingActivity.clearHistory();
        }

      } else if (preference.getKey().contentEquals(resources.getString(R.string.key_favorite_list_clear))) {
        if (settingActivity != null) {
          settingActivity.clearFavorite();
        }
      } else if (key.contentEquals(resources.getString(R.string.key_note_clear))) {
        if (settingActivity != null) {
          settingActivity.clearNote();
        }
      } else if (key.contentEquals(resources.getString(R.string.key_bookmark_items_clear))) {
        if (settingActivity != null) {
          settingActivity.clearBookmarkItems();
        }
      } else if (key.contentEquals(resources.getString(R.string.key_bookmarks_clear))) {
        if (settingActivity != null) {
          settingActivity.clearBookmarks();
        }
      } else if (key.contentEquals(resources.getString(R.string.key_contact))) {
        if (settingActivity != null) {
          // The "Settings" label passed here tells the contact helper which screen the request
          // came from.
          Helper.contact(settingActivity, "Settings");
        }
      } else if (key.contentEquals(resources.getString(R.string.key_about))) {
        if (settingActivity != null) {
          settingActivity.about();

        }
      } else if (key.contentEquals(resources.getString(R.string.key_privacy_policy))) {
        if (settingActivity != null) {
          settingActivity.showPrivacyPolicyDialog();

        }
      } else if (key.contentEquals(resources.getString(R.string.key_credits))) {
        if (settingActivity != null) {
          settingActivity.credits();
        }
      } else if (key.contentEquals(resources.getString(R.string.key_rate))) {
        if (settingActivity != null) {
          Helper.rateApp(settingActivity);
          AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.RATE, context);
        }
      } else if (key.contentEquals(resources.getString(R.string.key_backup))) {
        if (settingActivity != null) {
          settingActivity.backup();

        }
      } else if (key.contentEquals("key_export")) {
        DialogFragment dialog = new ExportDialog();
        try {
          dialog.show(settingActivity.getSupportFragmentManager(), "export_dialog");
        } catch (Exception ex) {
          FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
          crashlytics.recordException(ex);
        }
      } else if (key.contentEquals(resources.getString(R.string.key_tab_visibility))) {
        if (settingActivity != null) {
          AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.TAB_VISIBILITY, context);
          settingActivity.tabsVisibility();
        }
      }

      key.contentEquals(resources.getString(R.string.key_night_mode));
      return super.onPreferenceTreeClick(preference);

    }

    @Override
    public void onResume() {
      // Registers on the screen's own shared preferences, so only keys stored there reach
      // onSharedPreferenceChanged.
      getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
      super.onResume();

    }

    /**
     * Reacts to one changed key. Night mode recreates this screen at once. Several display keys
     * only raise the recreate flag for other screens. After any change, the shared-data-changed
     * flag is raised and the changed key's summary is refreshed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

      if (key.contentEquals(settingActivity.getResources().getString(R.string.key_night_mode))) {
        // The night-mode change is recorded before recreate(), so the flag is already set when the
        // activity is rebuilt.
        Configuration.setNightModeChanged(true, settingActivity);
        if (Configuration.isNightModeEnabled(settingActivity)) {
          AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.NIGHT_MODE_ENABLED, context);
        } else {
          AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.NIGHT_MODE_DISABLED, context);
        }
        settingActivity.recreate();
      }
      if (key.contentEquals(settingActivity.getResources().getString(R.string.key_recent_searches))) {
        Configuration.resetRecentSearchesStatus();
        Configuration.setActivityRecreate(activity, true);
      }
      if (key.contentEquals(settingActivity.getResources().getString(R.string.key_screen_orientation))) {
        Configuration.setActivityRecreate(activity, true);
      }

      if (key.contentEquals(settingActivity.getResources().getString(R.string.key_show_pages_on_navbar))) {
        Configuration.setActivityRecreate(activity, true);
      }

      if (key.contentEquals(settingActivity.getResources().getString(R.string.key_search_in_clipboard))) {
        Configuration.setActivityRecreate(activity, true);
      }

      if (key.contentEquals(settingActivity.getResources().getString(R.string.key_show_tab))) {
        Configuration.setActivityRecreate(activity, true);
      }

      // A primary-color change repaints this screen's toolbar and status bar right away. Opaque
      // black is used if no color is stored.
      if (key.contentEquals("key_primary_color")) {

        if (settingActivity != null) {
          ColorDrawable colorDrawable = new ColorDrawable(sharedPreferences.getInt(key, 0xFF000000));
          getToolbar(settingActivity).setBackground(colorDrawable);
        }

        // Both cached color fields are reset to -1 before getPrimaryDarkColor is read again for
        // the status bar.
        Configuration.lastPrimaryColor = -1;

        Configuration.lastPrimaryDarkColor = -1;

        if (settingActivity != null) {
          settingActivity.getWindow().setStatusBarColor(Configuration.getPrimaryDarkColor(settingActivity));
        }
        Configuration.setActivityRecreate(activity, true);
      }
      Configuration.setSharedDataChanged(activity, true);
      // findPreference can return null for a key with no preference on this screen;
      // updatePrefSummary does nothing in that case.
      Preference pref = findPreference(key);
      updatePrefSummary(pref);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Scrollbars are turned off only when Configuration reports a test run. In normal use the
      // list keeps its scrollbars.
      ListView lv = view.findViewById(android.R.id.list);
      if (lv != null && Configuration.isRunningTest()) {
        lv.setVerticalScrollBarEnabled(false);
        lv.setHorizontalScrollBarEnabled(false);
      }
    }

  }
}
