/*
 * Keeps a locally cached catalogue of apps and ads, refreshed from two remote URLs read from
 * Firebase Remote Config, and turns it into an ordered list for display. An update runs as a
 * chain: initializeAndUpdate checks a three-hour throttle, checkVersion fetches a version number
 * on a background thread, and checkList downloads and stores the full list only when that number
 * beats the stored one, reporting the outcome once to the listener. The version, raw JSON, last
 * update time and the error and request counters all live in one SharedPreferences file, so
 * separate instances share them. getAppObjects parses the stored JSON with Gson and ranks apps by
 * featured ads, then shared categories, then list order.
 */
package com.bravolor.mainmodel.appads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.admanagment.AdObject;
import com.bravolor.mainmodel.helper.admanagment.AppCategoryItem;
import com.bravolor.mainmodel.helper.admanagment.AppData;
import com.bravolor.mainmodel.helper.admanagment.AppObject;
import com.bravolor.mainmodel.helper.livecontroller.ApplicationLifeController;
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AdController {

    /**
     * All keys below live in this one preferences file; every accessor reopens it by name rather
     * than keeping a reference.
     */
    private static final String SHARED_PREFERENCES = "app_ads_preferences_v2";
    private static final String KEY_VERSION = "key_appadds_version_v2";
    private static final String KEY_DATA = "key_app_date_v2";
    private static final String KEY_LAST_UPDATE_DATE = "key_last_update_date_v2";
    private static final String KEY_ERROR_COUNT = "key_error_count_v2";
    private static final String KEY_REQUEST_COUNT = "key_request_count_v2";
    private static final String KEY_LIMIT_COUNT = "key_limit_count_v2";
    private static final String KEY_LIMIT_TIME = "key_limit_time_v2";
    /**
     * Once the stored failure count goes past this value, saveErrorEvent backdates the last update
     * so the throttle is lifted.
     */
    private static final int LIMIT_ERROR_COUNT = 3;
    /**
     * Minimum gap between automatic update checks; checkDate compares the time since the stored
     * last-update stamp against it.
     */
    private static final long checkTimeInterval = 3 * 60 * 60 * 1000L; // three hours
    /**
     * Backdating amount used by saveErrorEvent; being larger than checkTimeInterval, it makes the
     * next checkDate pass immediately.
     */
    private static final long errorTimeInterval = 5 * 60 * 60 * 1000L; // 5 hours
    /**
     * Static and rewritten by every getInstance call, so all instances use the URLs built most
     * recently.
     */
    private static String versionUrl;
    private static String listUrl;
    private static AdController instance;
    /**
     * True from the start of checkVersion until setRunning(false, ...) ends the run.
     */
    public boolean isRunning;
    private AdControllerListener listener;
    private Context context;

    /**
     * The constructor does not build the URLs; getInstance must have run at least once before an
     * update so versionUrl and listUrl are set.
     */
    public AdController(Context context) {
        this.context = context;
        isRunning = false;


    }

    /**
     * Builds a new controller on every call rather than reusing the stored one, and rebuilds both
     * URLs.
     */
    public static AdController getInstance(Context context) {
        instance = new AdController(context);
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.get(context);

        // The cache parameter carries the current time, e.g. ...?cache=<millis>, so each request
        // URL is unique and a cached response for an earlier URL cannot be reused.
        versionUrl =
                firebaseRemoteConfigHelper.getString("apps_list_version_url") +
                        "?cache=" + System.currentTimeMillis();

        listUrl =
                FirebaseRemoteConfigHelper.get(context).getString("apps_list_data_url") +
                        "?cache=" + System.currentTimeMillis();

        Timber.v("rowan: version url: " + versionUrl);
        Timber.v("rowan: listUrl url: " + listUrl);

        return instance;
    }

    /**
     * Zero when no update has ever been stamped, which makes checkDate see a very large gap and
     * allow the first check.
     */
    private long getLastUpdateDate() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(KEY_LAST_UPDATE_DATE, 0);
    }


    /**
     * Zero when nothing is stored, so any positive remote version counts as new in checkList.
     */
    private int getVersion() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_VERSION, 0);
    }

    private String getData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_DATA, "");
    }

    /**
     * Counts a failed fetch or parse. Worked example with LIMIT_ERROR_COUNT 3: stored counts go 1,
     * 2, 3; the fourth failure gives 4 > 3, so the count returns to 0 and the last-update stamp is
     * set five hours back, past the three-hour interval, letting the next initializeAndUpdate run
     * at once.
     */
    private void saveErrorEvent() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int errorCount = sharedPreferences.getInt(KEY_ERROR_COUNT, 0);
        errorCount++;
        if (errorCount > LIMIT_ERROR_COUNT) {
            editor.putInt(KEY_ERROR_COUNT, 0);
            editor.putLong(KEY_LAST_UPDATE_DATE, System.currentTimeMillis() - errorTimeInterval);
        } else {
            editor.putInt(KEY_ERROR_COUNT, errorCount);
        }

        editor.apply();
    }

    /**
     * Called when the remote version was read but is not newer, so the fetch itself worked.
     */
    private void resetErrorEvent() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_ERROR_COUNT, 0);
        editor.apply();
    }

    /**
     * Storing a new version also clears the error count, since a full list download just
     * succeeded.
     */
    private void setVersion(int version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_VERSION, version);
        editor.putInt(KEY_ERROR_COUNT, 0);
        editor.apply();
    }

    private void saveLastUpdateDate(long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_LAST_UPDATE_DATE, time);
        editor.apply();
    }

    private void saveAppList(String data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_DATA, data);
        editor.apply();
    }

    /**
     * Notifies only when a run ends.
     */
    private void setRunning(boolean running, ProcessResult result) {
        // The result passed when starting (SUCCESS from checkVersion) is never delivered, because
        // only running == false reaches the listener, and only if one was set through setListener.
        isRunning = running;
        if (listener != null && !running) {
            listener.onAdControllerFinished(result);
        }
    }

    /**
     * showToast forces an update regardless of time. Example: a last update 2 hours ago gives a
     * gap under three hours, so the result is false without a toast and true with one.
     */
    private boolean checkDate(boolean showToast) {

        boolean firstCondition = System.currentTimeMillis() - getLastUpdateDate() > checkTimeInterval;
        if (showToast) {
            return true;
        } else {
            return firstCondition;
        }
    }

    /**
     * First stage of an update: marks the run as started, fetches the version on a pool thread and
     * hands the number to checkList on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void checkVersion(boolean showToast) {
        setRunning(true, new ProcessResult(ProcessResultEnum.SUCCESS, showToast));
        AsyncTask<String, String, Integer> task = new AsyncTask<String, String, Integer>() {
            // set when no network is available, so onPostExecute reports only NO_INTERNET
            boolean noInternet = false;

            // Returns the remote version, or -1 when the network is missing, the task is
            // cancelled, the connection fails, or the body has no readable integer version.
            @Override
            protected Integer doInBackground(String... strings) {

                // The -1 still reaches onPostExecute, which then reports NO_INTERNET only.
                if (!Helper.isNetworkAvailable(context)) {
                    noInternet = true;
                    return -1;
                }

                if (isCancelled()) {
                    return -1;
                }

                int result = -1;
                StringBuilder sb = new StringBuilder();

                HttpURLConnection httpConn = null;
                try {
                    URL url = new URL(versionUrl);
                    httpConn = (HttpURLConnection) url.openConnection();
                    // The version request goes out as POST with an empty User-Agent and 30-second
                    // connect and read timeouts.
                    httpConn.setRequestProperty("User-Agent", "");
                    httpConn.setRequestMethod("POST");
                    httpConn.setDoInput(true);
                    httpConn.setConnectTimeout(30 * 1000);
                    httpConn.setReadTimeout(30 * 1000);

                    httpConn.connect();


                    InputStream in = httpConn.getInputStream();
                    // Lines are joined without separators; for JSON, line breaks between tokens
                    // are only whitespace, so parsing is unaffected.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                        String temp;
                        while ((temp = reader.readLine()) != null) {
                            sb.append(temp);
                        }
                    }


                    try {

                        Log.v("rowan", "rowan version1: " + sb.toString());

                        JSONObject jobject = new JSONObject(sb.toString());
                        // getInt throws JSONException if the key is missing or cannot be read as
                        // an int, which lands in the catch below and leaves result at -1.
                        int version = jobject.getInt("version");

                        Log.v("rowan", "rowan version2: " + version);

                        result = version;
                    } catch (JSONException e) {

                        // Counts toward the failure limit handled in saveErrorEvent.
                        saveErrorEvent();

                    }

                } catch (IOException e) {
                    e.printStackTrace();

                    saveErrorEvent();

                } finally {
                    // Disconnect runs on success and failure alike; httpConn stays null if the URL
                    // or openConnection threw first.
                    if (httpConn != null) {
                        httpConn.disconnect();
                    }
                }

                return result;
            }


            @Override
            protected void onPostExecute(Integer version) {
                super.onPostExecute(version);
                // No-network runs end here with NO_INTERNET; every other outcome, including -1,
                // goes on to checkList, which turns non-positive versions into ERROR.
                if (noInternet) {
                    setRunning(false, new ProcessResult(ProcessResultEnum.NO_INTERNET, showToast));
                    return;
                }
                checkList(version, showToast);
            }
        };
        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queueing on the
        // default serial executor; the string argument is not used.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Commits a successful download: the version (which also clears the error count), the raw
     * list, the current time as last update, and zeroed limit counters.
     */
    private void saveData(int version, String data) {
        setVersion(version);
        saveAppList(data);
        saveLastUpdateDate(System.currentTimeMillis());
        resetLimitParams();
    }

    /**
     * Runs on the main thread from onPostExecute. Three outcomes: a non-positive version ends with
     * ERROR; a version not above the stored one (remote 5, stored 5) ends with NO_NEW_APPS; a
     * higher one (remote 6, stored 5) downloads the list.
     */
    private void checkList(int version, boolean showToast) {

        if (version <= 0) {
            setRunning(false, new ProcessResult(ProcessResultEnum.ERROR, showToast));
            return;
        }

        if (version <= getVersion()) {
            resetErrorEvent();
            // Stamping the time here restarts the three-hour wait even though nothing new was
            // stored.
            saveLastUpdateDate(System.currentTimeMillis());
            setRunning(false, new ProcessResult(ProcessResultEnum.NO_NEW_APPS, showToast));
            return;
        }


        // reset application startup controller
        ApplicationLifeController.reset(context);


        // The -1 marker in resultVersion, not the returned string, decides success in
        // onPostExecute.
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            // set to -1 when the download or the JSON check fails
            int resultVersion = version;

            @Override
            protected String doInBackground(String... strings) {

                // Losing the network cancels the task, so onCancelled reports NO_INTERNET instead
                // of onPostExecute running.
                if (!Helper.isNetworkAvailable(context)) {
                    cancel(true);
                    return null;
                }

                if (isCancelled()) {
                    return null;
                }

                StringBuilder sb = new StringBuilder();

                HttpURLConnection httpConn = null;
                try {
                    URL url = new URL(listUrl);
                    httpConn = (HttpURLConnection) url.openConnection();
                    httpConn.setRequestProperty("User-Agent", "");
                    httpConn.setRequestMethod("POST");
                    httpConn.setDoInput(true);
                    // Shorter timeouts than the version request: 3 seconds to connect, 5 to read.
                    httpConn.setConnectTimeout(3 * 1000);
                    httpConn.setReadTimeout(5 * 1000);
                    httpConn.connect();


                    InputStream in = httpConn.getInputStream();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                        String temp;

                        while ((temp = reader.readLine()) != null) {
                            sb.append(temp);
                        }
                    }

                    // The body is parsed only to prove it is a JSON object; the unparsed string is
                    // what gets stored, and getAppData parses it again with Gson.
                    try {
                        // validate the response
                        JSONObject jobject = new JSONObject(sb.toString());
                    } catch (JSONException e) {

                        saveErrorEvent();
                        resultVersion = -1;
                    }

                } catch (IOException e) {

                    // A network failure marks the run as failed but, unlike the parse failure
                    // above, does not add to the error count.
                    resultVersion = -1;

                } finally {
                    if (httpConn != null) {
                        httpConn.disconnect();
                    }
                }

                // Returned even on failure; onPostExecute ignores it when resultVersion is -1.
                return sb.toString();
            }

            @Override
            protected void onCancelled(String s) {
                // Runs instead of onPostExecute after cancel(true), so the run still ends and the
                // listener hears NO_INTERNET.
                super.onCancelled(s);
                setRunning(false, new ProcessResult(ProcessResultEnum.NO_INTERNET, showToast));
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                if (resultVersion == -1) {
                    setRunning(false, new ProcessResult(ProcessResultEnum.ERROR, showToast));
                } else {
                    // Saves the version checkList compared, so a later check against the same
                    // remote version reports NO_NEW_APPS.
                    saveData(version, s);
                    setRunning(false, new ProcessResult(ProcessResultEnum.SUCCESS, showToast));
                }


            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Entry point for a throttled update; the outcome arrives later through the listener, not as a
     * return value.
     */
    public void initializeAndUpdate(boolean showToast) {
        // update only when the check interval has passed or a toast is requested

        if (!checkDate(showToast))
            return;
        checkVersion(showToast);
    }

    /**
     * Counts calls in preferences and triggers a non-toast update once the stored count exceeds
     * limitCount. Example with limitCount 2: calls one to three raise the count to 1, 2, 3; the
     * fourth sees 3 > 2, calls initializeAndUpdate (still subject to the three-hour check) and
     * resets the count to 0.
     */
    public void initializeAndUpdateEachRequest(int limitCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int requestCount = sharedPreferences.getInt(KEY_REQUEST_COUNT, 0);

        if (requestCount > limitCount) {
            initializeAndUpdate(false);
            editor.putInt(KEY_REQUEST_COUNT, 0);
        } else {
            requestCount++;
            editor.putInt(KEY_REQUEST_COUNT, requestCount);
        }
        editor.apply();
    }

    /**
     * Zeros the limit and request counters and stamps the reset time; saveData calls it after each
     * stored download, so the per-request count starts over.
     */
    public void resetLimitParams() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(KEY_LIMIT_COUNT, 0);
        editor.putInt(KEY_REQUEST_COUNT, 0);
        editor.putLong(KEY_LIMIT_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Returns this app's own entry, or null when no list is stored, parsing fails, or the package
     * is absent. Matching relies on AppObject equality with an object built from the package name,
     * which is not lower-cased here as it is in getAppObjects.
     */
    public AppObject getCurrentAppObject() {
        AppData appData = getAppData();

        String packageName = context.getPackageName();

        if (appData == null || appData.appObjects == null) {
            return null;
        }

        if (appData.appObjects.contains(new AppObject(packageName))) {
            return appData.appObjects.get(appData.appObjects.indexOf(new AppObject(packageName)));
        }

        return null;
    }

    /**
     * Builds the list shown to the user: every non-hidden app except this one, ranked by order
     * number, lower first. Bands: featured ads from 1000, apps sharing a category with this app
     * from (index + 1) * 10000, all others from 100000 in list order. Returns an empty list when
     * no data is stored or parsing fails.
     */
    public List<AppObject> getAppObjects() {
        AppData appData = getAppData();

        List<AppObject> appObjects = new ArrayList<>();

        String packageName = context.getPackageName().toLowerCase(Locale.ENGLISH);

        if (appData != null && appData.appObjects != null) {

            AppObject currentObject = null;
            AppObject featuredObject = null;

            for (AppObject appObject : appData.appObjects) {

                // Package ids are compared case-insensitively; the current app is held aside for
                // category and ad matching and never appears in the result.
                if (appObject.packageId.toLowerCase(Locale.ENGLISH).equals(packageName.toLowerCase(Locale.ENGLISH))) {
                    currentObject = appObject;
                    continue;
                }

                // isHidden is a nullable Boolean, so null counts as visible.
                if (appObject.isHidden != null && appObject.isHidden) {
                    continue;
                }

                appObjects.add(appObject);
            }

            // Default band: three remaining apps get 100000, 100001 and 100002, keeping their
            // source order after sorting.
            int order = 100000;
            for (AppObject appObject : appObjects) {
                appObject.orderNumber = order;
                order++;
            }

            if (currentObject != null && currentObject.category != null && currentObject.category.list != null && currentObject.category.list.size() > 0) {

                for (AppCategoryItem categoryItem : currentObject.category.list) {
                    // Worked example: category item index 0 gives 10000, 10001, ... to matching
                    // apps; index 1 gives 20000 upward. An app matching several items keeps the
                    // number from the last item that matched it, since each later loop overwrites
                    // orderNumber.
                    int categoryOrder = (categoryItem.index + 1) * 10000;
                    for (AppObject appObject : appObjects) {
                        if (appObject.category != null && appObject.category.contains(categoryItem.category)) {
                            appObject.orderNumber = categoryOrder;
                            categoryOrder++;
                        }
                    }
                }
            }


            // Ads sort High priority first and Low last; pairs that fit neither rule compare
            // equal. The sort reorders appData.adObjects in place, but appData comes from a fresh
            // parse on each call.
            if (appData.adObjects != null && appData.adObjects.size() > 0) {

                // sort data
                Collections.sort(appData.adObjects, new Comparator<AdObject>() {
                    @Override
                    public int compare(AdObject adObject, AdObject t1) {
                        return comparePriority(adObject, t1);
                    }

                    public int comparePriority(AdObject adObject, AdObject t1) {

                        if (adObject.priority == t1.priority) {
                            return 0;
                        } else if (adObject.priority == AdObject.Priority.High || t1.priority == AdObject.Priority.Low) {
                            return -1;
                        } else if (adObject.priority == AdObject.Priority.Low || t1.priority == AdObject.Priority.High) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });


                // Featured numbers start at 1000, below every category and default number, so
                // featured apps lead the list in ad-priority order.
                int featuredCounter = 1000;

                // set featured apps
                if (currentObject != null
                        && currentObject.category != null) {

                    for (AdObject adObject : appData.adObjects) {

                        boolean added = false;

                        // Ads whose app is not in the visible list, such as hidden apps or this
                        // app itself, are skipped.
                        if (appObjects.contains(new AppObject(adObject.packageId))) {
                            featuredObject = appObjects.get(appObjects.indexOf(new AppObject(adObject.packageId)));
                        } else {
                            featuredObject = null;
                        }

                        if (featuredObject == null) {
                            continue;
                        }

                        // An ad applies only between startDate and endData, compared with the
                        // current time in milliseconds; a null bound leaves that side open.
                        long now = System.currentTimeMillis();
                        boolean expired = false;
                        if (adObject.endData != null && adObject.endData < now) {
                            expired = true;
                        }
                        if (adObject.startDate != null && adObject.startDate > now) {
                            expired = true;
                        }

                        if (!expired) {

                            if (adObject.includeCategories != null) {

                                // Stops at the first category this app also has, so one ad
                                // features its app at most once here.
                                for (String category : adObject.includeCategories) {

                                    if (!currentObject.category.contains(category)) {
                                        continue;
                                    }

                                    if (!appObjects.contains(new AppObject(adObject.packageId))) {
                                        continue;
                                    }

                                    featuredObject.orderNumber = featuredCounter;
                                    featuredObject.isFeatured = true;

                                    featuredCounter++;
                                    added = true;
                                    break;

                                }

                            }

                            // Only checked when no category matched: the ad can also target this
                            // app by its package id.
                            if (!added && adObject.includePackageIds != null && adObject.includePackageIds.contains(currentObject.packageId)) {

                                if (!appObjects.contains(new AppObject(adObject.packageId))) {
                                    continue;
                                }

                                featuredObject.orderNumber = featuredCounter;
                                featuredObject.isFeatured = true;

                                featuredCounter++;
                                added = true;

                            }

                            // An ad with neither category nor package filters features its app
                            // under every host app; both lists must be null to get here, so the
                            // earlier branches cannot also have fired for this ad.
                            if (adObject.includeCategories == null &&
                                    adObject.includePackageIds == null) {

                                featuredObject.orderNumber = featuredCounter;
                                featuredObject.isFeatured = true;
                                added = true;
                                featuredCounter++;

                            }

                        }


                    }


                }
            }


            // Ascending by orderNumber; subtraction stays in range because every number assigned
            // above is a positive value in the low hundreds of thousands.
            Collections.sort(appObjects, new Comparator<AppObject>() {
                @Override
                public int compare(AppObject appObject, AppObject t1) {
                    return compareOrder(appObject, t1);
                }

                public int compareOrder(AppObject appObject, AppObject t1) {
                    return appObject.orderNumber - t1.orderNumber;
                }
            });
        }

        return appObjects;
    }

    /**
     * Parses the stored raw JSON on every call, so each caller gets its own objects; on a parse
     * error it records the exception and the raw data to Crashlytics and returns null.
     */
    public AppData getAppData() {
        AppData appData = null;
        try {
            appData = new Gson().fromJson(getData(), AppData.class);

        } catch (ExceptionInInitializerError | JsonSyntaxException error) {

            FirebaseCrashlytics.getInstance().recordException(error);
            FirebaseCrashlytics.getInstance().log(getData());

            error.printStackTrace();

        }

        return appData;
    }

    /**
     * Only one listener is held; a new one replaces the previous, and null stops notifications.
     */
    public void setListener(AdControllerListener listener) {
        this.listener = listener;
    }


    /**
     * ERROR covers non-positive versions and failed list downloads; NO_NEW_APPS means the remote
     * version was not higher than the stored one.
     */
    public enum ProcessResultEnum {
        ERROR,
        SUCCESS,
        NO_INTERNET,
        NO_NEW_APPS
    }

    public interface AdControllerListener {
        void onAdControllerFinished(ProcessResult result);
    }

    /**
     * Inner (non-static) class, so instances need an enclosing AdController; it carries the run's
     * showToast flag back to the listener together with the outcome.
     */
    public class ProcessResult {

        public ProcessResultEnum result;
        public boolean showToast;

        public ProcessResult(ProcessResultEnum result, boolean showToast) {
            this.result = result;
            this.showToast = showToast;
        }
    }


}
