package com.bravolor.mainmodel.helper.dictionarymanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravolor.mainmodel.helper.BravolorResource;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.google.gson.Gson;

/**
 * The dictionary (AppUnit) the app runs on, and the one it opens at start, kept as JSON in private
 * SharedPreferences; resource values are read through the active unit.
 */
public class DictionaryConfiguration {
    private static final String SHARED_PREFERENCES = "dictionary_configuration";
    private static final String KEY_ACTIVE_APP_UNIT = "active_app_unit";
    private static final String KEY_DEFAULT_APP_UNIT = "default_app_unit";

    private static BravolorResource resource;
    private static AppUnit activeAppUnit;

    public static BravolorResource getResource() {
        if (resource == null)
            resource = new BravolorResource();
        return resource;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Null when no unit was ever made active.
     */
    public static AppUnit getActiveAppUnit(Context context) {
        if (activeAppUnit == null && context != null)
            activeAppUnit = new Gson().fromJson(getPreferences(context).getString(KEY_ACTIVE_APP_UNIT, ""), AppUnit.class);
        return activeAppUnit;
    }

    /**
     * Makes the unit active, so the database helper opens its database from now on.
     */
    public static void init(Context context, AppUnit appUnit) {
        activeAppUnit = appUnit;
        getPreferences(context).edit().putString(KEY_ACTIVE_APP_UNIT, new Gson().toJson(appUnit)).apply();
        DatabaseHelper.init(context);
    }

    /**
     * Never null: a unit with an empty uid stands for none.
     */
    public static AppUnit getDefaultAppUnit(Context context) {
        AppUnit appUnit = new Gson().fromJson(getPreferences(context).getString(KEY_DEFAULT_APP_UNIT, ""), AppUnit.class);
        return appUnit != null ? appUnit : new AppUnit("");
    }

    public static void setDefaultAppUnit(Context context, AppUnit appUnit) {
        getPreferences(context).edit().putString(KEY_DEFAULT_APP_UNIT, new Gson().toJson(appUnit)).apply();
    }

    /**
     * The catalogue unit with this package id, or null.
     */
    public static AppUnit findAppUnitByPackageId(String packageId, Context context) {
        for (AppUnit appUnit : Manager.getInstance(context).getAppUnitObjects()) {
            if (appUnit.getPackageId().equals(packageId))
                return appUnit;
        }
        return null;
    }
}
