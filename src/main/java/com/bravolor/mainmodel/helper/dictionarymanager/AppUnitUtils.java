package com.bravolor.mainmodel.helper.dictionarymanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-unit state kept on the device: whether a dictionary database was installed, and when the
 * user pinned a unit.
 */
public class AppUnitUtils {
    private static final String SHARED_PREFERENCES = "app_units_preferences";
    private static final String KEY_INSTALLED = "installed_";
    private static final String KEY_PINNED = "pinned_";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isDatabaseFileAvailable(String uid, Context context) {
        return context.getDatabasePath(uid + ".db").exists();
    }

    /**
     * Marked installed and its database file still there.
     */
    public static boolean isInstalledAndAvailable(String uid, Context context) {
        return getPreferences(context).getBoolean(KEY_INSTALLED + uid, false)
                && isDatabaseFileAvailable(uid, context);
    }

    public static void setInstalled(String uid, boolean installed, Context context) {
        getPreferences(context).edit().putBoolean(KEY_INSTALLED + uid, installed).apply();
    }

    /**
     * Seconds since the epoch when the unit was pinned; 0 when it is not pinned.
     */
    public static int getPinnedTimeStamp(String uid, Context context) {
        return getPreferences(context).getInt(KEY_PINNED + uid, 0);
    }

    /**
     * Unpins a pinned unit, pins any other one now.
     */
    public static void updatePinStatus(String uid, Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (getPinnedTimeStamp(uid, context) > 0)
            editor.remove(KEY_PINNED + uid);
        else
            editor.putInt(KEY_PINNED + uid, (int) (System.currentTimeMillis() / 1000));
        editor.apply();
    }
}
