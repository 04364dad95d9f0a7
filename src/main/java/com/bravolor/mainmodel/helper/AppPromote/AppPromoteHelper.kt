/*
 * Builds a helper around an Activity; its initializer reads the ad controller's appObjects and the
 * "app_promote" remote config string for that activity.
 */
package com.bravolor.mainmodel.helper.AppPromote

import android.app.Activity
import com.bravolor.mainmodel.appads.AdController
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper

class AppPromoteHelper(val activity: Activity) {
    init {
        // Both values are read but not used yet
        AdController.getInstance(activity).appObjects
        val promoteJson: String = FirebaseRemoteConfigHelper.get(activity).getString("app_promote")
    }
}
