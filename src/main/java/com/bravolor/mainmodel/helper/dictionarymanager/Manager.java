/*
 * Refreshes the stored dictionary catalogue and reports each run to the current listener.
 * initializeAndUpdate screens calls by the running flag and the three-hour interval. update then
 * fetches the version number on a background thread, and downloads and checks the list only when
 * that number is higher than the stored one. onPostExecute runs on the main thread: it stores the
 * new version and list, stamps the check time, clears the flag and calls the listener. The
 * singleton's context, running flag and listener are shared by every caller.
 */
package com.bravolor.mainmodel.helper.dictionarymanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the downloaded dictionary catalogue (a JSON array of AppUnit) and its version in private
 * SharedPreferences, refreshes them in two network steps (version, then list) and reports each
 * run to one listener, as AdController does for the apps list.
 */
public class Manager {

    private static final String SHARED_PREFERENCES = "dictionary_manager_preferences";
    private static final String KEY_VERSION = "key_version";
    private static final String KEY_DATA = "key_data";
    private static final String KEY_LAST_UPDATE_DATE = "key_last_update_date";
    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 milliseconds, compared with the stored time of the last
     * successful check.
     */
    private static final long checkTimeInterval = 3 * 60 * 60 * 1000L; // three hours
    private static Manager instance;
    private boolean isRunning;
    private DictionaryManagerListener listener;
    private Context context;

    private Manager(Context context) {
        this.context = context;
    }

    /**
     * The one manager, working with the application context of the latest caller.
     */
    public static Manager getInstance(Context context) {
        if (instance == null)
            instance = new Manager(context.getApplicationContext());
        // The context is set again on every call, so preference reads and network checks use the
        // application context of whoever called last.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setListener(DictionaryManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Units of the stored catalogue, hidden ones left out; empty before the first download.
     */
    public List<AppUnit> getAppUnitObjects() {
        List<AppUnit> appUnits = new ArrayList<>();
        // The check below covers the case where nothing has been stored yet or the parse gives
        // null; the result is then an empty list, not a failure.
        AppUnit[] stored = new Gson().fromJson(getPreferences().getString(KEY_DATA, ""), AppUnit[].class);
        if (stored != null) {
            for (AppUnit appUnit : stored) {
                // hide is a boxed Boolean, so an entry without the field counts as visible.
                if (appUnit.hide == null || !appUnit.hide)
                    appUnits.add(appUnit);
            }
        }
        return appUnits;
    }

    /**
     * Runs only when three hours have passed since the last check, or at once when the user asked
     * (showToast).
     */
    public void initializeAndUpdate(boolean showToast) {
        if (isRunning)
            return;
        // Example: the last check was at 10:00, so a call at 12:00 without showToast returns (2 h
        // ≤ 3 h) and one at 13:01 runs. A user request skips this wait but is still blocked by
        // isRunning.
        if (!showToast && System.currentTimeMillis() - getPreferences().getLong(KEY_LAST_UPDATE_DATE, 0) <= checkTimeInterval)
            return;
        update(showToast);
    }

    @SuppressLint("StaticFieldLeak")
    private void update(boolean showToast) {
        // The flag is set before the task starts, so a second call during the download returns
        // early instead of starting a parallel run.
        isRunning = true;
        if (listener != null)
            listener.onDictionaryManagerProcessStarted();
        String versionUrl = Configuration.getAppUnitsListVersionUrl(context);
        String listUrl = Configuration.getAppUnitsListDataUrl(context);
        new AsyncTask<String, Void, ProcessResultEnum>() {
            String data;
            int version;

            @Override
            protected ProcessResultEnum doInBackground(String... strings) {
                if (!Helper.isNetworkAvailable(context))
                    return ProcessResultEnum.NO_INTERNET;
                try {
                    version = new JSONObject(download(versionUrl)).getInt("version");
                    // The stored version defaults to 0. If stored and fetched are both 5, the
                    // result is NO_NEW_APPS and the list is not downloaded.
                    if (version <= getPreferences().getInt(KEY_VERSION, 0))
                        return ProcessResultEnum.NO_NEW_APPS;
                    data = download(listUrl);
                    // validate the response
                    new JSONArray(data);
                    return ProcessResultEnum.SUCCESS;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return ProcessResultEnum.ERROR;
                }
            }

            @Override
            protected void onPostExecute(ProcessResultEnum result) {
                SharedPreferences.Editor editor = getPreferences().edit();
                if (result == ProcessResultEnum.SUCCESS)
                    editor.putInt(KEY_VERSION, version).putString(KEY_DATA, data);
                // ERROR and NO_INTERNET leave the check time unchanged, so the next automatic call
                // tries again at once rather than waiting three hours.
                if (result == ProcessResultEnum.SUCCESS || result == ProcessResultEnum.NO_NEW_APPS)
                    editor.putLong(KEY_LAST_UPDATE_DATE, System.currentTimeMillis());
                editor.apply();
                // The flag is cleared before the listener runs, so the listener can start another
                // update from its callback.
                isRunning = false;
                if (listener != null)
                    listener.onDictionaryManagerProcessFinished(new ProcessResult(result, showToast));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    private static String download(String address) throws IOException {
        HttpURLConnection httpConn = (HttpURLConnection) new URL(address).openConnection();
        httpConn.setConnectTimeout(30 * 1000);
        httpConn.setReadTimeout(30 * 1000);
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()))) {
            String line;
            // readLine drops line breaks, so the lines are joined with nothing between them; JSON
            // still parses, but text inside strings that spans lines loses its newlines.
            while ((line = reader.readLine()) != null)
                sb.append(line);
        } finally {
            httpConn.disconnect();
        }
        return sb.toString();
    }

    public enum ProcessResultEnum {
        ERROR,
        SUCCESS,
        NO_INTERNET,
        NO_NEW_APPS
    }

    public interface DictionaryManagerListener {
        void onDictionaryManagerProcessStarted();

        void onDictionaryManagerProcessFinished(ProcessResult processResult);
    }

    public static class ProcessResult {

        public ProcessResultEnum result;
        /**
         * Whether the run was asked for by the user, passed through so the listener can decide
         * whether to show a message.
         */
        public boolean showToast;

        public ProcessResult(ProcessResultEnum result, boolean showToast) {
            this.result = result;
            this.showToast = showToast;
        }
    }
}
