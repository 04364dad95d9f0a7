/*
 * Receives a rewarded ad's outcome; AdProvider calls onDismiss when the ad fails to show.
 */
package com.bravolor.mainmodel.ad

interface RewardUser {
    fun onRewarded()

    fun onDismiss()
}
