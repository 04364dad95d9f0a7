/*
 * Keeps one shared instance that reads and writes typed values in a private SharedPreferences
 * file, and isInstalled reads a per-dictionary flag from it. The public context field must be set
 * before any read or write, since each access opens the preferences through it.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;

public class LibraryManager {
    private static LibraryManager instance;
    private final static String SHARED_PREFERENCE_MANAGER = "library_manager_shared_preference_manager";
    public Context context;

    /**
     * The first call creates the instance, with context still null, and later calls return that
     * same instance.
     */
    public static LibraryManager newInstance() {
        if (instance == null)
            instance = new LibraryManager();

        return instance;
    }

    public boolean isInstalled(String dictUID) {
        // The key is status_ followed by the id; a missing key reads as not installed.
        return (boolean) getValue("status_" + dictUID, false);
    }

    public void download(AppUnit dictIndex) {
        String value = (String) getValue("sd", "");
    }

    @SuppressWarnings("unchecked")
    private <T> Object getValue(String prefKey, T defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_MANAGER, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer)
            return preferences.getInt(prefKey, (Integer)defaultValue);
        if (defaultValue instanceof String)
            return preferences.getString(prefKey, (String) defaultValue);
        if (defaultValue instanceof Boolean)
            return preferences.getBoolean(prefKey, (Boolean) defaultValue);

        return 0;
    }

    private <T> void saveValue(String prefKey, T value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCE_MANAGER, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean)
            editor.putBoolean(prefKey, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(prefKey, (Integer) value);
        else if (value instanceof String)
            editor.putString(prefKey, (String) value);

        // apply updates memory at once and writes to disk in the background. A value of any other
        // type puts nothing but is still applied.
        editor.apply();
    }
}
