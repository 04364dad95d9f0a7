/*
 * Stores and reads per-widget settings in one private SharedPreferences file. Each value is keyed
 * by the prefix, the widget id, an underscore and the setting key. savePref1 and loadPref1 choose
 * the typed accessor from the runtime type of the value or the default. deleteTitlePref1 removes
 * every setting key the configuration companion declares for one id.
 */
package com.bravolor.mainmodel.widget

import android.content.Context
import android.os.Parcelable
import com.bravolor.mainmodel.extension.putParcelable
import com.bravolor.mainmodel.widget.TrainingWidgetConfigureActivity.Companion.KEY_APP_UNIT_ID
import com.bravolor.mainmodel.widget.TrainingWidgetConfigureActivity.Companion.KEY_NEW_CREATED
import com.bravolor.mainmodel.widget.TrainingWidgetConfigureActivity.Companion.KEY_WIDGET_COLOR
import com.bravolor.mainmodel.widget.TrainingWidgetConfigureActivity.Companion.KEY_WIDGET_COLOR_ID
import com.bravolor.mainmodel.widget.TrainingWidgetConfigureActivity.Companion.KEY_WIDGET_COLOR_TYPE
import com.bravolor.mainmodel.widget.TrainingWidgetConfigureActivity.Companion.KEY_WIDGET_SHOW_APP_NAME
import com.bravolor.mainmodel.widget.TrainingWidgetConfigureActivity.Companion.KEY_WIDGET_TYPE
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

private const val PREFS_NAME = "com.bravolor.model.widget.WordOfDayWidget"
private const val PREF_PREFIX_KEY = "appwidget_"

fun <T> savePref1(context: Context, appWidgetId: Int, key: String, value: T) {
    // For widget 7 and KEY_WIDGET_TYPE this gives appwidget_7_widget_type.
    val prefKey = PREF_PREFIX_KEY + appWidgetId + "_" + key
    // Mode 0 is MODE_PRIVATE, and the apply() below writes asynchronously.
    context.getSharedPreferences(PREFS_NAME, 0).edit().apply {
        // A value of any other type, or null, matches no branch, and nothing is stored for it.
        when (value) {
            is Int -> {
                putInt(prefKey, value)
            }
            is String -> {
                putString(prefKey, value)
            }
            is Parcelable -> {
                putParcelable(prefKey, value)
            }
            is Boolean -> {
                putBoolean(prefKey, value)
            }
        }
        apply()
    }
}

fun <T> loadPref1(context: Context, appWidgetId: Int, key: String, def: T): T {
    val prefKey = PREF_PREFIX_KEY + appWidgetId + "_" + key
    return context.getSharedPreferences(PREFS_NAME, 0).run {
        // The default's runtime type decides how the key is read; a null default, or one of
        // another type, is returned as is.
        when (def) {
            is Int -> {
                getInt(prefKey, def) as T
            }
            is String -> {
                getString(prefKey, def) as T
            }
            is Boolean -> {
                getBoolean(prefKey, def) as T
            }
            is Parcelable -> {
                // Parses the stored string as JSON into the default's class. A missing key or
                // malformed JSON yields null rather than def.
                try {
                    Gson().fromJson(getString(prefKey, null), def.javaClass) as T
                } catch (e: JsonSyntaxException) {
                    null
                } as T
            }
            else -> {
                def
            }
        }
    }
}

/**
 * Removes all seven keys of one widget id in a single edit, committed asynchronously by apply().
 */
fun deleteTitlePref1(context: Context, appWidgetId: Int) {
    context.getSharedPreferences(PREFS_NAME, 0).edit().apply {
        remove(PREF_PREFIX_KEY + appWidgetId + "_" + KEY_WIDGET_TYPE) // widget type
        remove(PREF_PREFIX_KEY + appWidgetId + "_" + KEY_WIDGET_COLOR_ID)
        remove(PREF_PREFIX_KEY + appWidgetId + "_" + KEY_WIDGET_COLOR)
        remove(PREF_PREFIX_KEY + appWidgetId + "_" + KEY_NEW_CREATED)
        remove(PREF_PREFIX_KEY + appWidgetId + "_" + KEY_WIDGET_COLOR_TYPE)
        remove(PREF_PREFIX_KEY + appWidgetId + "_" + KEY_APP_UNIT_ID)
        remove(PREF_PREFIX_KEY + appWidgetId + "_" + KEY_WIDGET_SHOW_APP_NAME)
        apply()
    }
}
