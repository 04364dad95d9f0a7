/*
 * Receives Appodeal rewarded-video events and forwards only a finished video to the event's
 * onRewarded; every other event is ignored, and a null event makes all of them no-ops.
 */
package com.bravolor.mainmodel.ad

import com.appodeal.ads.RewardedVideoCallbacks

class RewardedVideoListener(private val event: RewardedAdEvent?) : RewardedVideoCallbacks {
    override fun onRewardedVideoLoaded(isPrecache: Boolean) {
    }

    override fun onRewardedVideoFailedToLoad() {
    }

    override fun onRewardedVideoShown() {
    }

    override fun onRewardedVideoShowFailed() {
    }

    override fun onRewardedVideoFinished(amount: Double, currency: String) {
        event?.onRewarded()
    }

    override fun onRewardedVideoClosed(finished: Boolean) {
    }

    override fun onRewardedVideoExpired() {
    }

    override fun onRewardedVideoClicked() {
    }
}
