// Stand-in for the Appodeal consent SDK's consent store, kept in the app's preferences.
package com.appodeal.consent.cache

import android.content.Context

class f_2 {
    /** Drops the stored consent. */
    fun a(context: Context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }

    internal companion object {
        const val NAME = "appodeal_consent"
    }
}
