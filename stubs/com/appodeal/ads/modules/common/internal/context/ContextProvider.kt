// Stand-in for the Appodeal SDK's context provider handed to network adapters.
package com.appodeal.ads.modules.common.internal.context

import android.app.Activity
import android.content.Context

interface ContextProvider {
    val applicationContext: Context
    val resumedActivity: Activity?
}
