package com.bravolor.mainmodel.utilities

import android.content.Context
import com.bravolor.model.R
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote settings (ad provider, apps-list URLs, app promotion) from Firebase Remote Config, with
 * the app's own defaults from res/xml/remote_config_defaults.xml. One instance per process.
 */
class FirebaseRemoteConfigHelper private constructor(private val remoteConfig: FirebaseRemoteConfig) {

    fun interface OnFetchComplete {
        fun onComplete(result: Boolean)
    }

    fun getString(key: String): String = remoteConfig.getString(key)

    fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    companion object {
        private var instance: FirebaseRemoteConfigHelper? = null

        @JvmStatic
        fun init(context: Context?) {
            get(context)
        }

        /**
         * Fetches and activates the remote values; the listener is called on the main thread
         * whether or not that worked, the defaults staying in force on failure.
         */
        @JvmStatic
        fun fetch(context: Context?, listener: OnFetchComplete) {
            get(context).remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task -> listener.onComplete(task.isSuccessful) }
        }

        @JvmStatic
        @Synchronized
        operator fun get(context: Context?): FirebaseRemoteConfigHelper {
            instance?.let { return it }
            FirebaseApp.initializeApp(context!!)
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            return FirebaseRemoteConfigHelper(remoteConfig).also { instance = it }
        }
    }
}
