/*
 * Android helpers that scale a color's alpha, convert dp to pixels, set view margins, read a
 * random dictionary row from the database, look up resource ids by reflection and toggle
 * RemoteViews visibility. The SharedPreferences delegates keep the last written value in memory
 * and write it through with apply(). Until the first write, each read goes to the preferences.
 * After a write, reads return the cached value, so later changes made to the same key by other
 * code are not seen through that delegate.
 */
package com.bravolor.mainmodel.extension

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.DictItem
import com.bravolor.mainmodel.helper.db.Enums
import kotlin.math.roundToInt
import kotlin.properties.ReadWriteProperty
import kotlin.random.Random
import kotlin.reflect.KProperty

@ColorInt
fun Color.adjustAlpha(@ColorInt color: Int, factor: Float): Int {
    // Only alpha is scaled and rounded, e.g. alpha 200 with factor 0.5 gives 100; RGB stays
    // unchanged.
    val alpha = (Color.alpha(color) * factor).roundToInt()
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    return Color.argb(alpha, red, green, blue)
}

fun Context.dpToPx(dp: Float): Int {
    val metrics = resources.displayMetrics
    // toInt truncates, so at density 1.5 a 3dp value gives 4.5 and becomes 4 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
}

fun View.dpToPx(dp: Float) = context.dpToPx(dp)

/**
 * Each margin is given in dp; a null argument leaves that side unchanged.
 */
fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
    layoutParams<ViewGroup.MarginLayoutParams> {
        if (left != null) leftMargin = dpToPx(left)
        if (top != null) topMargin = dpToPx(top)
        if (right != null) rightMargin = dpToPx(right)
        if (bottom != null) bottomMargin = dpToPx(bottom)
    }
}

inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    // The block edits the existing params object in place and is skipped when the params are not
    // of type T.
    if (layoutParams is T) block(layoutParams as T)
}

fun SharedPreferences.bool(def: Boolean = false, key: String? = null) = object : ReadWriteProperty<Any, Boolean> {
    // Null until the first setValue; the key defaults to the property name.
    var currentValue: Boolean? = null

    override operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return currentValue ?: getBoolean(key ?: property.name, def)
    }

    override operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        currentValue = value
        edit().putBoolean(key ?: property.name, value).apply()
    }
}


fun SharedPreferences.int(def: Int = 0, key: String? = null) = object : ReadWriteProperty<Any, Int> {
    var currentValue: Int? = null

    override operator fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return currentValue ?: getInt(key ?: property.name, def)
    }

    override operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        currentValue = value
        edit().putInt(key ?: property.name, value).apply()
    }
}

fun SharedPreferences.long(def: Long = 0L, key: String? = null) = object : ReadWriteProperty<Any, Long> {
    var currentValue: Long? = null

    override operator fun getValue(thisRef: Any, property: KProperty<*>): Long {
        return currentValue ?: getLong(key ?: property.name, def)
    }

    override operator fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        currentValue = value
        edit().putLong(key ?: property.name, value).apply()
    }
}

fun SharedPreferences.string(def: String = "", key: String? = null) = object : ReadWriteProperty<Any, String?> {
    var currentValue: String? = null

    override operator fun getValue(thisRef: Any, property: KProperty<*>): String? {
        // Setting null leaves the cache null, so the next read falls back to the stored value or
        // def.
        return currentValue ?: getString(key ?: property.name, def)
    }

    override operator fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        currentValue = value
        edit().putString(key ?: property.name, value).apply()
    }
}

inline fun <T> SharedPreferences.delegate(defaultValue: T, key: String? = null,
                                          crossinline getter: SharedPreferences.(String, T) -> T,
                                          crossinline setter: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor) =
    object : ReadWriteProperty<Any, T> {
        // As in the typed delegates, a null value written through setValue leaves the cache empty,
        // so reads go back to getter.
        var currentValue: T? = null

        override operator fun getValue(thisRef: Any, property: KProperty<*>): T {
            return currentValue ?: getter(key ?: property.name, defaultValue)
        }

        override operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            currentValue = value
            edit().setter(key ?: property.name, value).apply()
        }
    }

// Uses the default random source, not the receiver.
fun Random.nextFloat(min: Float, max: Float) = Random.nextFloat() * (max - min) + min

// Prefixes [character] once when the string is shorter than [length].
fun String.toTextNumber(length: Int, character: String) =  if (this.length >= length) this else character + this

@SuppressLint("Range")
suspend fun DatabaseHelper.getRandomItem1(): DictItem? {
    val database = readableDatabase
    var cursor: Cursor? = null
    var dictItem: DictItem? = null
    try {
        // Only the first row of the result is read, using the columns i_id, ii_i_title and i_body.
        cursor = database.rawQuery(Enums.SELECT_RANDOM_ITEM_BODY, null)
        if (cursor.count > 0) {
            cursor.moveToFirst()
            dictItem = DictItem()
            dictItem.id = cursor.getInt(cursor.getColumnIndex("i_id"))
            dictItem.title = cursor.getString(cursor.getColumnIndex("ii_i_title"))
            dictItem.body = cursor.getBlob(cursor.getColumnIndex("i_body"))
        }
    } catch (e: RuntimeException) {
        // Any RuntimeException from the query or the column reads yields null. An empty result
        // also leaves the item null.
        dictItem = null
    } finally {
        if (cursor != null && !cursor.isClosed) cursor.close()
    }
    return dictItem
}

fun Resources.getResId(resName: String, c: Class<*>): Int? {
    return try {
        // Reads the static field named resName from class c, such as a generated R class; a
        // missing field leads to null.
        val idField = c.getDeclaredField(resName)
        idField.getInt(idField)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

inline fun RemoteViews.setViewVisibility(id: Int, state: Boolean) {
    // A false state maps to GONE, not INVISIBLE, so the view takes no space.
    setViewVisibility(id, if (state) View.VISIBLE else View.GONE)
}
