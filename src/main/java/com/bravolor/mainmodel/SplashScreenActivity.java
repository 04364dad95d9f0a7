/*
 * Entry screen that applies the saved language and theme, acts on an incoming notification's
 * extras, and then routes to the home screen chosen by the configured app type. For the Separated
 * and Compact types it hosts SplashScreenFragment, which loads the database and calls back through
 * ActivityListener.startActivity when done. If the activity was paused at that moment, onResume
 * starts the home activity instead, using the fragment's isHandlerRunned flag. For the Single type
 * it skips the fragment and goes straight to MainActivity, or to DictionaryListActivity when the
 * default unit's database file is absent. Every route forwards the launch intent's extras and
 * finishes this activity.
 */
package com.bravolor.mainmodel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.fb.FirebaseMessagingService;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.LanguageContextWrapper;
import com.bravolor.mainmodel.helper.LanguageManager;
import com.bravolor.mainmodel.helper.dictionarymanager.AppUnitUtils;
import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.bravolor.mainmodel.testing.EspressoIdlingResource;
import com.bravolor.model.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import timber.log.Timber;

public class SplashScreenActivity extends AppCompatActivity implements SplashScreenFragment.ActivityListener {

    /**
     * Static, so onResume and the ActivityListener callback share it; it is true between onPause
     * and onResume, and while it is true startActivity() does nothing, leaving the hand-off to
     * onResume.
     */
    static boolean isActivityPaused;
    /**
     * Most recent instance, set in onCreate and used for every finish() call in this class.
     */
    static Activity activity;
    /**
     * Home screen to open next; it defaults to MainActivity and is replaced in onCreate according
     * to the app type.
     */
    public Class homeActivityClass = MainActivity.class;
    static String TAG = "splash";
    private void handleIncomingNotification() {
    }

    private void handleIncomingNotificationActions() {
        // The token request is asynchronous, so its callback runs after this method has already
        // handled the extras below; a failed fetch is only logged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        String token = task.getResult();

                    }
                });

        // Only launches carrying a non-null string extra named type trigger an action; missing
        // extras, a missing key or a null value return early.
        if (getIntent().getExtras() == null)
            return;
        Bundle extras = getIntent().getExtras();

        if (!extras.containsKey("type"))
            return;
        String type = extras.getString("type");
        if (type == null)
            return;
        // Open-app needs no extra step, because the normal routing in onCreate already opens the
        // home screen.
        if (type.equals(FirebaseMessagingService.KEY_TYPE_OPEN_APP)) {

        } else if (type.equals(FirebaseMessagingService.KEY_TYPE_OPEN_NEW_APP)) {
            if (extras.containsKey("data")) {
                try {
                    String link = extras.getString("data");
                    // Builds a browsable VIEW intent for the link in data; clearing the component
                    // and selector leaves the choice of handler to the URI and category alone.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setComponent(null);
                    i.setSelector(null);
                    startActivity(i);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(this, "No application can handle this request.", Toast.LENGTH_LONG).show();
                    exception.printStackTrace();
                }
            }
        } else if (type.equals(FirebaseMessagingService.KEY_TYPE_SHARE_DATA)) {
            if (extras.containsKey("data"))
                Helper.shareCleanData(extras.getString("data"), this);
        } else if (type.equals(FirebaseMessagingService.KEY_TYPE_NEW_UPDATE_AVAILABLE)) {
            try {
                // Opens the store listing for this app's own package name.
                String appUri = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(this, "No application can handle this request.", Toast.LENGTH_LONG).show();
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // init must run before getLanguage, and the wrapped context is attached before onCreate so
        // resources load in the chosen language.
        LanguageManager.init(base);
        super.attachBaseContext(LanguageContextWrapper.wrap(base, LanguageManager.getLanguage(base)));
    }

    FirebaseCrashlytics Crashlytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EspressoIdlingResource.setIdleState(false);
        Crashlytics = FirebaseCrashlytics.getInstance();
        boolean isNightMode = Configuration.isNightModeEnabled(getApplicationContext());
        Configuration.setTheme(isNightMode, this);
        setContentView(R.layout.activity_splashscreen);
        activity = this;

        Timber.v("app type: " + Configuration.getAppType(this));

        if (Configuration.getAppType(this) == Configuration.AppType.Compact) {
            Timber.v("app type: compact:");
            homeActivityClass = SinglePageActivity.class;
        }
        if (Configuration.getAppType(this) == Configuration.AppType.Separated || Configuration.getAppType(this) == Configuration.AppType.Compact) {
            // Separated opens MainActivity and Compact opens SinglePageActivity; both types show
            // the splash fragment while the database loads.
            homeActivityClass = Configuration.getAppType(this) == Configuration.AppType.Separated ? MainActivity.class : SinglePageActivity.class;
            FrameLayout layout = findViewById(R.id.framelayout);

            // On recreation the retained fragment is found again by its tag, so only its listener
            // is re-pointed at this new activity instead of adding a second fragment.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("Sd");
            if (fragment == null) {
                fragment = SplashScreenFragment.newInstance();
                ((SplashScreenFragment) fragment).listener = this;
                getSupportFragmentManager().beginTransaction().add(layout.getId(), fragment, "Sd").commit();
            } else {
                ((SplashScreenFragment) fragment).listener = this;
            }
        }

        // Runs before routing, so a notification action starts its own screen before the home
        // activity launches.
        handleIncomingNotificationActions();
        handleIncomingNotification();

        if (Configuration.getAppType(this) == Configuration.AppType.Single) {
            // Single mode never adds the splash fragment and decides the next screen right here.
            AppUnit appUnit = DictionaryConfiguration.getDefaultAppUnit(this);
            // A blank uid or a missing database file means there is no usable dictionary, so the
            // user is sent to the dictionary list, with the launch extras forwarded.
            if (appUnit.getUid().trim().isEmpty() || !AppUnitUtils.isDatabaseFileAvailable(appUnit.getUid(), this)) {
                homeActivityClass = DictionaryListActivity.class;
                Intent intent = new Intent(this, homeActivityClass);
                if (getIntent().getExtras() != null)
                    intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                activity.finish();
                return;
            }

            // Clears configuration state, then initializes the dictionary configuration for the
            // default unit before MainActivity opens.
            Configuration.reset();
            DictionaryConfiguration.init(this, appUnit);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity in the task forward and clears anything
            // above it; the recreate_activity extra travels with the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("recreate_activity", true);
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            activity.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPaused = true;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance cannot null out a newer one.
        if (activity == this)
            activity = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
        // Covers the case where the fragment's delayed task fired while this activity was paused
        // and startActivity() skipped the launch; the home screen opens on return instead.
        if (SplashScreenFragment.isHandlerRunned) {
            Intent intent = new Intent(this, homeActivityClass);
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void startActivity() {
        // Called by the fragment after loading; if the activity is paused, the launch waits for
        // onResume.
        if (!isActivityPaused) {
            Intent intent = new Intent(this, homeActivityClass);
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            activity.finish();
        }
    }
}
