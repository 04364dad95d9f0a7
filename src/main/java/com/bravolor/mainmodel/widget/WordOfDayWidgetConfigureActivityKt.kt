/*
 * Stores each widget's settings in one shared SharedPreferences file. Every key is namespaced as
 * "appwidget_" + widget id + "_" + suffix, so widget instances never overwrite each other.
 * savePref and loadPref choose the typed getter or setter from the runtime type of the value or
 * default. deleteTitlePref clears all known suffixes for one id.
 */
@file:JvmName("WordOfDayWidgetConfigureActivityKt")

package com.bravolor.mainmodel.widget

import android.content.Context
import android.os.Parcelable
import com.bravolor.mainmodel.extension.putParcelable
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

private val PREF_PREFIX_KEY = "appwidget_"
private val PREFS_NAME = "com.bravolor.model.widget.WordOfDayWidget"

/**
 * Removes every known suffix for this id in a single editor and applies the removals together.
 */
fun deleteTitlePref(context: Context, appWidgetId: Int) {
    val prefs = context.getSharedPreferences(PREFS_NAME, 0).edit()
    prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_" + WordOfDayWidgetConfigureActivity.KEY_WIDGET_TYPE)
    prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_" + WordOfDayWidgetConfigureActivity.KEY_WIDGET_COLOR_ID)
    prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_" + WordOfDayWidgetConfigureActivity.KEY_WIDGET_COLOR)
    prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_" + WordOfDayWidgetConfigureActivity.KEY_NEW_CREATED)
    prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_" + WordOfDayWidgetConfigureActivity.KEY_WIDGET_COLOR_TYPE)
    prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_" + WordOfDayWidgetConfigureActivity.KEY_APP_UNIT_ID)
    prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_" + WordOfDayWidgetConfigureActivity.KEY_WIDGET_SHOW_APP_NAME)
    prefs.remove(PREF_PREFIX_KEY + appWidgetId + "_" + WordOfDayWidgetConfigureActivity.KEY_TEXT_SIZE)
    prefs.apply()
}

/**
 * The type of def picks the getter. For example, id 7 with key "widget_type" reads
 * "appwidget_7_widget_type" as an Int. Parcelables are read as a JSON string and parsed by Gson
 * into def's class; a missing entry or malformed JSON returns null, not def. A def of any other
 * type is returned unchanged.
 */
fun <T> loadPref(context: Context, appWidgetId: Int, key: String, def: T): T {
    val prefs = context.getSharedPreferences(PREFS_NAME, 0)
    val preferenceKey = PREF_PREFIX_KEY + appWidgetId + "_" + key
    @Suppress("UNCHECKED_CAST")
    return when (def) {
        is Int -> prefs.getInt(preferenceKey, def)
        is String -> prefs.getString(preferenceKey, def)
        is Boolean -> prefs.getBoolean(preferenceKey, def)
        is Parcelable -> prefs.getString(preferenceKey, null)?.let { parcelableString ->
            try {
                Gson().fromJson(parcelableString, def.javaClass)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
        else -> def
    } as T
}

/**
 * A null value or an unsupported type writes nothing, but apply still runs.
 */
fun <T> savePref(context: Context, appWidgetId: Int, key: String, value: T?) {
    val preferenceKey = PREF_PREFIX_KEY + appWidgetId + "_" + key
    val prefs = context.getSharedPreferences(PREFS_NAME, 0).edit()
    when (value) {
        is Int -> prefs.putInt(preferenceKey, value)
        is String -> prefs.putString(preferenceKey, value)
        is Parcelable -> prefs.putParcelable(preferenceKey, value)
        is Boolean -> prefs.putBoolean(preferenceKey, value)
    }
    // apply saves asynchronously, so this call returns before the data reaches disk.
    prefs.apply()
}
