package com.bravolor.mainmodel

import android.content.Context
import com.bravolor.mainmodel.helper.DatabaseHelper

/** Opens the dictionary as the app does on first start: the helper copies assets/database.db. */
object DictionaryAsset {
    @JvmStatic
    fun copy(context: Context): DatabaseHelper {
        var copied = false
        val db = DatabaseHelper.newInstance(context, object : DatabaseHelper.OnDataBaseLoadListener {
            override fun onStart(totalSize: Long, max: Int) {}
            override fun onEnd() { copied = true }
            override fun onErrorOccurred(code: Int) { throw AssertionError("copy failed: $code") }
            override fun onProgressUpdate(main: Long, detail: Long) {}
            override fun onCompleted() { copied = true }
            override fun getMaxSize() = 100
            override fun getCurrentProgress() = 0
            override fun getProgressValue_1() = ""
            override fun getProgressValue_2() = ""
            override fun onCanceled() {}
            override fun setMessage(message: String?) {}
            override fun getMessage() = ""
        })
        // the copy runs as an AsyncTask: wait for its background part, then deliver its result
        MainScreen.waitUntil("dictionary copied") { copied }
        return db
    }

    /** Marks the entry of that title a favourite, as its star does, and gives back its id. */
    @JvmStatic
    fun favourite(db: DatabaseHelper, title: String): Int {
        val id = db.getItem(title, false, false).id
        db.updateFavorite(id, false)
        return id
    }
}
