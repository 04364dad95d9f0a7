/*
 * Fetches a remote catalogue of promoted apps, caches it in private shared preferences, and hands
 * out items either for a list or for one-at-a-time promotion. An update runs as two chained
 * background tasks. checkVersion reads a version number and remote config values, then checkList
 * downloads the app list only when that version is newer than the stored one. The listener hears
 * onAppAdsStarted when the chain begins and onAppAdsFinished with a result at each exit. Error
 * counts, the last update time, request and display limits and per-token click counts all live in
 * one preferences file, and they decide when updates run and which promoted app is returned.
 */
package com.bravolor.mainmodel.appads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.livecontroller.ApplicationLifeController;
import com.bravolor.mainmodel.utilities.RemoteConfigs;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppAds
{
    /**
     * Created once by getInstance. The URL and column-name statics below are filled in only on
     * that first call, so they stay null until it runs.
     */
    private static AppAds instance;
    private static String assets;
    private static String versionUrl;
    private static String listUrl;

    /**
     * JSON keys read from string resources, used when parsing each app entry in getApps and when
     * checking the downloaded list.
     */
    private static String C_APPS;
    private static String C_TOKENID;
    private static String C_DESC;
    private static String C_ICON;
    private static String C_PACKAGEID;
    private static String C_TITLE;
    private static String C_URL;
    private static String C_SHOW_IN_LIST;
    private static String C_PROMOTE_ON_DESC;
    private static String C_PROMOTE_ON_DESC_ORDER;
    private static String C_PROMOTE_ON_DESC_SHOW_COUNT;

    /**
     * Both flags start true and are static. The check flag is cleared when no promoted app
     * qualifies and set again after a successful list download. The update flag is read and
     * cleared by getPromotedAppUpdateStatus, which forces one rebuild of the cached promoted list.
     */
    private static boolean promotedAppCheckStatus = true;
    private static boolean promotedAppUpdateStatus = true;
    private static final String SHARED_PREFERENCES = "app_ads_preferences";

    public static final int NATIVE_ADD_ID = -1;

    /**
     * Per-app click counters share this preferences file, each stored under its app's token as the
     * key.
     */
    private static final String KEY_DATA = "key_app_date",
            KEY_VERSION = "key_appadds_version",
            KEY_ERROR_COUNT = "key_error_count",
            KEY_LAST_UPDATE_DATE = "key_last_update_date",
            KEY_LIMIT_COUNT = "key_limit_count",
            KEY_LIMIT_TIME = "key_limit_time",
            KEY_REQUEST_COUNT = "key_request_count";

    /**
     * After more than this many consecutive errors, saveErrorEvent backdates the last update time.
     */
    private static final int LIMIT_ERROR_COUNT = 3;
    /**
     * Five hours in milliseconds: 60000 x 5 x 60 = 18,000,000.
     */
    private static final long errorTimeInterval = (1000 * 60) * 5 * 60;
    /**
     * Three hours in milliseconds (10,800,000). checkDate allows a normal update only when more
     * time than this has passed since the last one.
     */
    private static final long checkTimeInterval = (1000 * 60) * 3 * 60;

    /**
     * Cached promoted apps sorted by order. getPromotedApps rebuilds it when it is null or when
     * the update flag is set.
     */
    private List<AppItem> appItems = null;

    private Context context;

    private AppAdsListener listener;
    /**
     * True from the start of checkVersion until setRunning(false, ...) runs at any exit of the
     * chain.
     */
    public boolean isRunning;

    public AppAds(Context context) {
        this.context = context;
        this.isRunning = false;
    }

    /**
     * Later calls return the existing instance and ignore their context argument. The version and
     * list URLs are built from the package name of the first context.
     */
    public static AppAds getInstance(Context context) {
        if(instance == null) {
            instance = new AppAds(context);
            assets = "https://appads.example/data/assets";
            versionUrl = "https://appads.example/data/" + context.getPackageName() + ".php?mode=version";
            // apps list
            listUrl = "https://appads.example/data/" + context.getPackageName() + ".php?mode=list";
            // json fields name
            C_APPS = context.getResources().getString(R.string.appads_column_apps);
            C_TOKENID = context.getResources().getString(R.string.appads_column_token_id);
            C_DESC = context.getResources().getString(R.string.appads_column_description);
            C_ICON = context.getResources().getString(R.string.appads_column_icon);
            C_PACKAGEID = context.getResources().getString(R.string.appads_column_packageid);
            C_TITLE = context.getResources().getString(R.string.appads_column_title);
            C_URL = context.getResources().getString(R.string.appads_column_url);
            C_SHOW_IN_LIST = context.getResources().getString(R.string.appads_column_show_in_list);
            C_PROMOTE_ON_DESC = context.getResources().getString(R.string.appads_column_promote_on_desc);
            C_PROMOTE_ON_DESC_ORDER = context.getResources().getString(R.string.appads_column_promote_on_desc_order);
            C_PROMOTE_ON_DESC_SHOW_COUNT = context.getResources().getString(R.string.appads_column_promote_on_desc_show_count);
        }
        return instance;
    }

    private String getAppList() {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // An empty string means no list was ever saved, and getApps then returns an empty list.
        return prefs.getString(KEY_DATA, "");
    }

    private int getVersion() {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // Defaults to 0, so any positive server version counts as new on a fresh install.
        return prefs.getInt(KEY_VERSION, 0);
    }

    private long getLastUpdateDate() {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_LAST_UPDATE_DATE, 0);
    }

    /**
     * forceUpdate skips the time gate. Example: a last update 2 hours ago gives a period under 3
     * hours, so false; 4 hours ago gives true. A stored value of 0 passes.
     */
    private boolean checkDate(boolean forceUpdate) {
        if(forceUpdate)
            return true;
        long period = System.currentTimeMillis() - getLastUpdateDate();
        return period > checkTimeInterval;
    }

    @SuppressLint("StaticFieldLeak")
    private void checkVersion(final boolean showToast) {
        setRunning(true, new AppAdsResult(AppAdsResultEnum.SUCCESS, showToast));
        new AsyncTask<String, Void, Integer>() {

            @Override
            protected Integer doInBackground(String... params) {
                int newVersion = -1;
                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute. That
                // reports NO_INTERNET and skips checkList.
                if(!Helper.isNetworkAvailable(context)) {
                    this.cancel(true);
                    return -1;
                }

                if (this.isCancelled()) return -1;
                InputStream inputStream;
                BufferedReader bufferedReader = null;
                HttpURLConnection con = null;

                StringBuilder JSONdata = new StringBuilder();

                try {
                    URL url = new URL(AppAds.getVersionUrl());
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestProperty("User-Agent", "");
                    con.setRequestMethod("POST");
                    con.setDoInput(true);
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    con.connect();
                    inputStream = con.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        JSONdata.append(line);
                    }

                    try {
                        JSONObject object = new JSONObject(JSONdata.toString());
                        // A missing or non-integer version throws JSONException, which is counted
                        // as an error with version -1.
                        newVersion = object.getInt("version");

                        ApplicationLifeController.reset(context);

                        if(object.has("live_controller")) {
                            object.getJSONObject("live_controller");
                        }

                        // The stored remote configs are cleared before refilling, so keys absent
                        // from this response are dropped.
                        RemoteConfigs configs = new RemoteConfigs(context);
                        configs.open();
                        configs.clear();
                        try {
                            if (object.has("rmt_cnfgs")) {
                                JSONObject rmtConfigs = object.getJSONObject("rmt_cnfgs");
                                JSONArray rmtConfigsKeys = rmtConfigs.names();
                                for (int i = 0; i < rmtConfigsKeys.length(); i++) {
                                    String key = rmtConfigsKeys.getString(i);
                                    Object value = rmtConfigs.get(key);
                                    // Array values are stored as String[]; other JSON values are
                                    // passed to put unchanged.
                                    if (value instanceof JSONArray) {
                                        JSONArray valueArray = (JSONArray) value;
                                        String[] valueArrayString = new String[valueArray.length()];
                                        for (int j = 0; j < valueArray.length(); j++)
                                            valueArrayString[j] = valueArray.getString(j);
                                        value = valueArrayString;
                                    }
                                    configs.put(key, value);
                                }
                            }
                        }catch (Exception e) {
                            // A failure while reading remote configs is reported to Crashlytics
                            // without failing the version check. Configs put before the failure
                            // are still saved.
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.recordException(e);
                            configs.save();
                        }
                        configs.save();
                    } catch (JSONException e) {
                        saveErrorEvent();
                        newVersion = -1;
                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                    saveErrorEvent();
                    newVersion = -1;
                } finally {
                    // Runs on every path, including after an exception, so the reader and
                    // connection are released.
                    closeQuietly(bufferedReader, con);
                }

                return newVersion;
            }

            @Override
            protected void onPostExecute(Integer version) {
                super.onPostExecute(version);
                // Runs on the main thread after a task that was not cancelled. version is -1 on
                // any failure, which checkList reports as ERROR.
                checkList(version, showToast);
            }

            @Override
            protected void onCancelled(Integer version) {
                super.onCancelled(version);
                setRunning(false, new AppAdsResult(AppAdsResultEnum.NO_INTERNET, showToast));
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Decides whether to download the list. Example: server version 5 with stored version 5 ends
     * as NO_NEW_APPS and restamps the update time; server version 6 downloads the list.
     */
    private void checkList(final int version, final boolean showToast) {
        if(version <= 0) {
            setRunning(false, new AppAdsResult(AppAdsResultEnum.ERROR, showToast));
            return;
        }

        // Stamping the update time here makes checkDate hold off the next normal check for three
        // hours.
        if(version <= getVersion()) {
            resetErrorEvent();
            saveLastUpdateDate(System.currentTimeMillis());
            setRunning(false, new AppAdsResult(AppAdsResultEnum.NO_NEW_APPS, showToast));
            return;
        }

        new AsyncTask<String, Void, String>() {
            // set to -1 when the list could not be loaded
            int errorCode = 0;

            @Override
            protected String doInBackground(String... params) {
                if (!Helper.isNetworkAvailable(context)) {
                    this.cancel(true);
                    return null;
                }

                if (this.isCancelled()) return null;
                InputStream inputStream;
                BufferedReader bufferedReader = null;
                HttpURLConnection con = null;

                StringBuilder JSON = new StringBuilder();

                try {
                    URL url = new URL(AppAds.getListUrl());
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestProperty("User-Agent", "");
                    con.setRequestMethod("POST");
                    con.setDoInput(true);
                    // Shorter timeouts than the version request: 3 s to connect, 5 s to read.
                    con.setConnectTimeout(3000);
                    con.setReadTimeout(5000);
                    con.connect();
                    inputStream = con.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        JSON.append(line);
                    }

                    try {
                        JSONObject object = new JSONObject(JSON.toString());
                        // Only checks that the apps array exists. A missing key throws and marks
                        // the download as failed.
                        object.getJSONArray(AppAds.getAppsColumn());
                    } catch (JSONException e) {
                        saveErrorEvent();
                        errorCode = -1;
                    }

                } catch (IOException ex) {
                    // An IO failure marks the result as an error without raising the stored error
                    // count.
                    errorCode = -1;
                } finally {
                    closeQuietly(bufferedReader, con);
                }
                // Returns whatever text was read, even on failure. onPostExecute decides by
                // errorCode, not by this text.
                return JSON.toString();
            }

            @Override
            protected void onCancelled(String s) {
                super.onCancelled(s);
                setRunning(false, new AppAdsResult(AppAdsResultEnum.NO_INTERNET, showToast));
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if(errorCode == -1) {
                    setRunning(false, new AppAdsResult(AppAdsResultEnum.ERROR, showToast));
                } else {
                    // saveData stores nothing when the apps array is empty, yet the result is
                    // still SUCCESS. The stored version and update time then stay as they were, so
                    // the next check downloads again.
                    saveData(version, s);
                    // Forces the cached promoted list to be rebuilt from the new data and lets
                    // getPromotedApp search again.
                    setPromotedAppUpdateStatus(true);
                    setPromotedAppCheckStatus(true);
                    setRunning(false, new AppAdsResult(AppAdsResultEnum.SUCCESS, showToast));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Close failures are ignored so they cannot replace the result computed in the try block.
     */
    private static void closeQuietly(BufferedReader reader, HttpURLConnection con) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
        if (con != null)
            con.disconnect();
    }

    private void resetErrorEvent() {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_ERROR_COUNT, 0);
        editor.apply();
    }

    /**
     * Counts consecutive errors. With the limit 3, errors one to three just store the count. The
     * fourth resets it to 0 and sets the last update time to five hours ago, so the three-hour
     * gate in checkDate lets the next call through at once.
     */
    private void saveErrorEvent() {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        int count = prefs.getInt(KEY_ERROR_COUNT, 0) + 1;

        if(count > LIMIT_ERROR_COUNT) {
            editor.putInt(KEY_ERROR_COUNT, 0);
            editor.putLong(KEY_LAST_UPDATE_DATE, (System.currentTimeMillis() - errorTimeInterval));
        } else {
            editor.putInt(KEY_ERROR_COUNT, count);
        }
        editor.apply();
    }

    private void saveLastUpdateDate(long time) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_LAST_UPDATE_DATE, time);
        editor.apply();
    }

    /**
     * Parses the downloaded text again. The version, list, update time and limit counters are
     * written only when the apps array has at least one entry.
     */
    private void saveData(int version, String data) {
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = object.getJSONArray(C_APPS);

            if(array.length() > 0) {
                setVersion(version);
                saveAppList(data);
                saveLastUpdateDate(System.currentTimeMillis());
                resetLimitParams();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveAppList(String data) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_DATA, data);
        editor.apply();
    }

    /**
     * Storing a new version also clears the error count.
     */
    private void setVersion(int version) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_VERSION, version);
        editor.putInt(KEY_ERROR_COUNT, 0);
        editor.apply();
    }

    static String getAppsColumn() {
        return C_APPS;
    }

    /**
     * Static, so it can be called with any context. Each click raises the token's own counter and
     * restarts the display-limit window: limit count 0, limit time now.
     */
    public static void updateClickEvent(String token, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int count = prefs.getInt(token, 0) + 1;
        editor.putInt(token, count);
        editor.putInt(KEY_LIMIT_COUNT, 0);
        editor.putLong(KEY_LIMIT_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * The same per-token counter that updateClickEvent raises; 0 for a token never clicked.
     */
    public int getClickEventCount(String token) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getInt(token, 0);
    }

    /**
     * Clears the error count, version and last update time, so the next initializeAndUpdate runs
     * and downloads the list. Stored list data and click counters are kept.
     */
    public void resetAllData() {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_ERROR_COUNT, 0);
        editor.putInt(KEY_VERSION, 0);
        editor.putLong(KEY_LAST_UPDATE_DATE, 0);
        editor.apply();
    }

    /**
     * Restarts the display-limit window and the request counter; saveData calls it after each
     * saved list.
     */
    public void resetLimitParams() {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_LIMIT_COUNT, 0);
        editor.putInt(KEY_REQUEST_COUNT, 0);
        editor.putLong(KEY_LIMIT_TIME, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Each call made while the count is below 20 raises the limit count by one. Returns true once
     * more than ten minutes (600,000 ms) have passed since the limit time, or when the count has
     * already reached 20. Example: count 5 with a limit time 2 minutes ago stores 6 and returns
     * false. A first call with limit time 0 stores now and also returns false unless the count is
     * already 20.
     */
    private boolean getPromotedAppLimitCheckStatus() {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        int count = prefs.getInt(KEY_LIMIT_COUNT, 0);
        long limitTime = prefs.getLong(KEY_LIMIT_TIME, 0);
        long currentTime = System.currentTimeMillis();

        if(limitTime == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(KEY_LIMIT_TIME, currentTime);
            editor.apply();
            limitTime = currentTime;
        }

        boolean limitStatus = count >= 20;
        if(!limitStatus) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(KEY_LIMIT_COUNT, count + 1);
            editor.apply();
        }

        long duration = currentTime - limitTime;
        return duration > 1000 * 60 * 10 || limitStatus;
    }

    private boolean getPromotedAppCheckStatus() {
        return promotedAppCheckStatus;
    }

    /**
     * Read and clear: returns the flag and sets it false, so only the first caller after it was
     * set sees true.
     */
    private boolean getPromotedAppUpdateStatus() {
        boolean value = promotedAppUpdateStatus;
        setPromotedAppUpdateStatus(false);
        return value;
    }

    private void setPromotedAppCheckStatus(boolean value) {
        promotedAppCheckStatus = value;
    }

    private void setPromotedAppUpdateStatus(boolean value) {
        promotedAppUpdateStatus = value;
    }

    static String getVersionUrl() {
        return versionUrl;
    }

    static String getListUrl() {
        return listUrl;
    }

    /**
     * Every stored app except those whose promote value is 2.
     */
    public List<AppItem> getAppsForList() {
        List<AppItem> items = new ArrayList<>();
        for(AppItem item : getApps()) {
            if(!item.promoteOnDescOnly)
                items.add(item);
        }
        return items;
    }

    /**
     * forceUpdate both bypasses the time gate and is passed on as showToast in every result.
     */
    public void initializeAndUpdate(boolean forceUpdate) {
        if(!checkDate(forceUpdate))
            return;

        checkVersion(forceUpdate);
    }

    /**
     * Counts calls and attempts an update only once the stored count exceeds requestCount.
     * Example: requestCount 3 stores 1, 2, 3, 4 on the first four calls, then updates on the fifth
     * and resets to 0. The attempt is still subject to the three-hour gate.
     */
    public void initializeAndUpdateEachRequest(int requestCount) {
        SharedPreferences prefs = context.getSharedPreferences(
                SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int count = prefs.getInt(KEY_REQUEST_COUNT, 0);
        if(count > requestCount) {
            initializeAndUpdate(false);
            editor.putInt(KEY_REQUEST_COUNT, 0);
        } else {
            editor.putInt(KEY_REQUEST_COUNT, count + 1);
        }
        editor.apply();
    }

    /**
     * Parses the cached JSON on every call. Missing text fields become empty strings and a missing
     * show count becomes 1. The icon key is required: if it is absent, getString throws and only
     * the items parsed before that entry are returned.
     */
    public List<AppItem> getApps() {
        List<AppItem> items = new ArrayList<>();
        String JSONdata = getAppList();
        if(JSONdata.isEmpty())
            return items;

        try {
            JSONObject object = new JSONObject(JSONdata);
            JSONArray array = object.getJSONArray(C_APPS);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    AppItem item = new AppItem();
                    JSONObject obj = array.getJSONObject(i);
                    item.title = obj.has(C_TITLE)? obj.getString(C_TITLE) : "";
                    item.description = obj.has(C_DESC)? obj.getString(C_DESC) : "";
                    item.url = obj.has(C_URL)? obj.getString(C_URL) : "";
                    item.packageId = obj.has(C_PACKAGEID)? obj.getString(C_PACKAGEID) : "";
                    item.icon = assets + "/" + obj.getString(C_ICON);
                    item.tokenId = obj.has(C_TOKENID)? obj.getString(C_TOKENID) : "";
                    item.showCount = obj.has(C_PROMOTE_ON_DESC_SHOW_COUNT)? obj.getInt(C_PROMOTE_ON_DESC_SHOW_COUNT) : 1;
                    if(obj.has(C_SHOW_IN_LIST))
                        item.showInList = obj.getBoolean(C_SHOW_IN_LIST);
                    // Any value for this key marks the app as promoted; the value 2 also hides it
                    // from getAppsForList.
                    if(obj.has(C_PROMOTE_ON_DESC)) {
                        item.promoteOnDesc = true;
                        item.promoteOnDescOnly = obj.getInt(C_PROMOTE_ON_DESC) == 2;
                    }
                    if(obj.has(C_PROMOTE_ON_DESC_ORDER))
                        item.promoteOnDescOrder = obj.getInt(C_PROMOTE_ON_DESC_ORDER);
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    private List<AppItem> getPromotedApps() {
        // The || short-circuits. When appItems is null the update flag is not read, so it stays
        // set and the next call rebuilds once more.
        if(appItems == null || getPromotedAppUpdateStatus()) {
            appItems = new ArrayList<>();
            for(AppItem item : getApps()) {
                if(item.promoteOnDesc)
                    appItems.add(item);
            }
            // Sorts ascending by promote order. Collections.sort is stable, so items with equal
            // orders keep their stored order.
            Collections.sort(appItems, new Comparator() {
                public int compareByPromoteOrder(AppItem item1, AppItem item2) {
                    if (item1.promoteOnDescOrder == item2.promoteOnDescOrder)
                        return 0;
                    return item1.promoteOnDescOrder > item2.promoteOnDescOrder ? 1: -1;
                }
                @Override
                public int compare(Object item1, Object item2) {
                    return compareByPromoteOrder((AppItem) item1, (AppItem) item2);
                }
            });
        }
        return appItems;
    }

    /**
     * Returns the first promoted app, by order, whose click count is below its show count, and
     * only if the display limit allows it. If the limit refuses, null is returned without trying
     * later items. When no item qualifies, the check flag is cleared and later calls return null
     * at once until a new list is saved.
     */
    public AppItem getPromotedApp() {
        if(!getPromotedAppCheckStatus())
            return null;
        if(!Helper.isNetworkAvailable(context))
            return null;
        for(AppItem item : getPromotedApps()) {
            if(getClickEventCount(item.token()) < item.showCount) {
                return getPromotedAppLimitCheckStatus()? item: null;
            }
        }
        setPromotedAppCheckStatus(false);
        return null;
    }

    /**
     * The listener is optional; without one, only the flag changes. Callbacks run on the calling
     * thread: the caller's thread for the start, and the main thread for AsyncTask completion
     * callbacks.
     */
    private void setRunning(boolean isRunning, AppAdsResult result) {
        this.isRunning = isRunning;
        if(listener != null) {
            if(isRunning)
                this.listener.onAppAdsStarted();
            else
                this.listener.onAppAdsFinished(result);
        }
    }

    public void setListener(AppAdsListener listener) {
        this.listener = listener;
    }

    public enum AppAdsResultEnum {
        ERROR, SUCCESS, NO_INTERNET, NO_NEW_APPS
    }

    /**
     * Carries the outcome and whether the caller asked for a toast, which is the forceUpdate value
     * passed to initializeAndUpdate.
     */
    public static class AppAdsResult {
        public AppAdsResultEnum result;
        public boolean showToast;

        public AppAdsResult(AppAdsResultEnum result, boolean showToast) {
            this.result = result;
            this.showToast = showToast;
        }
    }

    public interface AppAdsListener {
        void onAppAdsStarted();
        void onAppAdsFinished(AppAdsResult result);
    }


}
