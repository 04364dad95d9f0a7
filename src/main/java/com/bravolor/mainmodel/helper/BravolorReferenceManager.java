package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;

/**
 * The app's preference stores. The system default store is the one the settings screens write
 * (PreferenceManager's default file). The default store and the named stores belong to the active
 * dictionary (AppUnit): each dictionary keeps its own file, and with no active dictionary the
 * plain file name is used.
 */
public class BravolorReferenceManager {

    private static final String DEFAULT_PREFERENCES = "bravolor_default_preferences";
    private static final String TEMPORARY_PREFERENCES = "bravolor_temporary_preferences";

    public static SharedPreferences getSystemDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Store of values that are kept apart from the settings, such as the export counter.
     */
    public static SharedPreferences getSystemDefaultSharedPreferencesTemporary(Context context) {
        return context.getSharedPreferences(TEMPORARY_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getSharedPreferences(DEFAULT_PREFERENCES, context);
    }

    public static SharedPreferences getSharedPreferences(String name, Context context) {
        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
        String uid = appUnit == null ? "" : appUnit.getUid();
        return context.getSharedPreferences(uid.isEmpty() ? name : name + "_" + uid, Context.MODE_PRIVATE);
    }
}
