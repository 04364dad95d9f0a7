/*
 * Outcome a provider reports for a rewarded ad; AdProvider turns onError into the user's dismiss.
 */
package com.bravolor.mainmodel.ad

interface RewardedAdEvent {
    fun onRewarded()

    fun onError()
}
