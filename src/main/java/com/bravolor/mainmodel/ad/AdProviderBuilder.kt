package com.bravolor.mainmodel.ad

import android.app.Activity

/**
 * Builds the provider named by the remote config "app_ad_provider". Appodeal is the one provider
 * the app carries, so every name gets it.
 */
class AdProviderBuilder(providerName: String?, private val activity: Activity) {
    fun build(): AdProvider = AppodealAdProvider(activity)
}
