package com.bravolor.mainmodel.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.Arrays;

/**
 * Settings the apps-list server sends with its version ("rmt_cnfgs"), kept in private
 * SharedPreferences: open(), clear(), put(...), save(); read with the static getters.
 */
public class RemoteConfigs {
    private static final String SHARED_PREFERENCES = "remote_configs";

    private final Context context;
    private SharedPreferences.Editor editor;

    public RemoteConfigs(Context context) {
        this.context = context;
    }

    public void open() {
        editor = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
    }

    public void clear() {
        editor.clear();
    }

    /**
     * Strings, booleans and numbers keep their type (whole numbers as long, others as float); a
     * String[] is kept as a JSON array text.
     */
    public void put(String key, Object value) {
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer || value instanceof Long)
            editor.putLong(key, ((Number) value).longValue());
        else if (value instanceof Number)
            editor.putFloat(key, ((Number) value).floatValue());
        else if (value instanceof String[])
            editor.putString(key, new JSONArray(Arrays.asList((String[]) value)).toString());
        else if (value != null)
            editor.putString(key, value.toString());
    }

    public void save() {
        editor.commit();
    }

    private static Object get(String key, Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getAll().get(key);
    }

    /**
     * A stored boolean, or the text "true"/"false"; anything else gives the default.
     */
    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        Object value = get(key, context);
        if (value instanceof Boolean)
            return (Boolean) value;
        if (value instanceof String && (value.equals("true") || value.equals("false")))
            return Boolean.parseBoolean((String) value);
        return defaultValue;
    }

    public static int getInt(String key, int defaultValue, Context context) {
        Object value = get(key, context);
        if (value instanceof Number)
            return ((Number) value).intValue();
        try {
            return value instanceof String ? Integer.parseInt((String) value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
