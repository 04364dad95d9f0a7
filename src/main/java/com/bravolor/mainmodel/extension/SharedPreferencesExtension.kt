/*
 * Stores Parcelable objects and lists in SharedPreferences as Gson JSON strings and reads them
 * back. The put functions only write into an Editor, so the caller must still apply or commit it.
 * The get functions read the string and parse it with Gson. If the key is missing or the JSON is
 * malformed, they return a fallback instead. Only JsonSyntaxException is caught, so other Gson
 * failures still propagate.
 */
package com.bravolor.mainmodel.extension

import android.content.SharedPreferences
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Reified T lets T::class.java pick the target type. The passed parcelable is returned unchanged
 * when the key is absent or parsing fails.
 */
inline fun <reified T : Parcelable> SharedPreferences.getParcelable(
        key: String,
        parcelable: T?
): T? {
    val serializedObject = getString(key, null)
    if (serializedObject != null) {
        val gson = Gson()
        try {
            return gson.fromJson(serializedObject, T::class.java)
        } catch (e: JsonSyntaxException) {
            return parcelable
        }
    }
    return parcelable
}


/**
 * Non-reified variant that takes the target class explicitly and returns null in place of a
 * default.
 */
fun <T : Parcelable> SharedPreferences.getParcelable1(key: String, default: Class<T>): T? {
    val serializedObject = getString(key, null)
    if (serializedObject != null) {
        try {
            val gson = Gson()
            return gson.fromJson(serializedObject, default)
        } catch (e: JsonSyntaxException) {
            return null
        }
    }
    return null
}

inline fun <reified T : Parcelable> SharedPreferences.getParcelableList(
        key: String,
        default: List<T>
): List<T> {
    val serializedObject = getString(key, null)
    return try {
        if (serializedObject != null) {
            val gson = Gson()
            val tList: ArrayList<T> = ArrayList()

            // The anonymous TypeToken captures the reified List<T> type, so Gson builds elements
            // as T.
            val list: List<Parcelable> = gson.fromJson(
                    serializedObject,
                    object : TypeToken<List<T>>() {}.type
            )
            // Copies only elements that are instances of T into a fresh ArrayList.
            list.forEach {
                if (it is T) tList.add(it)
            }
            // Returns from the whole function, bypassing the outer try expression value.
            return tList
        } else {
            default
        }
    } catch (e: JsonSyntaxException) {
        default
    }
}


fun SharedPreferences.Editor.putParcelable(key: String, parcelable: Parcelable?) {
    val gson = Gson()
    val jsonString = gson.toJson(parcelable)
    this.putString(key, jsonString)
}

fun SharedPreferences.Editor.putParcelableList(
        key: String,
        collection: Collection<Parcelable>
) {
    val gson = Gson()
    val jsonString = gson.toJson(collection)
    this.putString(key, jsonString)
}
