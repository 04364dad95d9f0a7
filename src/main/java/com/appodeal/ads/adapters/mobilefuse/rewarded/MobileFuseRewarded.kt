/*
 * Adapts a MobileFuse rewarded ad to the UnifiedRewarded contract. load creates the ad from the
 * application context, applies the muted flag, attaches a RewardedAdListener and stores the ad in
 * rewardedAd before loading it. show reads that field, and onDestroy clears it. Load, click,
 * close, expiry, reward and error events reach the callback through the listener.
 */
package com.appodeal.ads.adapters.mobilefuse.rewarded

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.mobilefuse.MobileFuseAdParams
import com.appodeal.ads.adapters.mobilefuse.MobileFuseErrorMapper
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedRewarded
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.unified.UnifiedRewardedParams
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseRewardedAd

class MobileFuseRewarded : UnifiedRewarded<MobileFuseAdParams>() {
    /**
     * This field is null before load and after onDestroy, and show treats null the same as an ad
     * that has not loaded.
     */
    var rewardedAd: MobileFuseRewardedAd? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedRewardedParams,
        adUnitParams: MobileFuseAdParams,
        callback: UnifiedRewardedCallback,
    ) {
        val context = contextProvider.applicationContext
        MobileFuseRewardedAd(context, adUnitParams.placementId).also {
            it.setMuted(adUnitParams.muted)
            it.setListener(RewardedAdListener(callback))
            // The ad is stored before loadAd, so a show call made while loading is still in
            // progress finds it with isLoaded false and reports a show failure.
            rewardedAd = it
            it.loadAd()
        }
    }

    override fun onDestroy() {
        rewardedAd = null
    }

    override fun show(activity: Activity, callback: UnifiedRewardedCallback) {
        // Only a missing or not yet loaded ad is reported here
        rewardedAd?.takeIf { it.isLoaded } ?: callback.onAdShowFailed(
            ShowError.NetworkShowError.ErrorDuringShow
        )
    }

    inner class RewardedAdListener(
        val callback: UnifiedRewardedCallback
    ) : MobileFuseRewardedAd.Listener {
        override fun onAdLoaded() {
            callback.onAdLoaded()
        }

        override fun onAdNotFilled() {
            callback.onAdLoadFailed(LoadingError.NoFill)
        }

        override fun onAdRendered() {
        }

        override fun onAdClicked() {
            callback.onAdClicked()
        }

        override fun onAdClosed() {
            callback.onAdClosed()
        }

        /**
         * Errors are split the same way as in the native adapter: a mapped ShowFailed becomes
         * ErrorOnCallback with the SDK message and code, and any other mapped value becomes a load
         * failure.
         */
        override fun onAdError(error: AdError) {
            callback.printError(error.errorMessage, error.errorCode)
            when (val adLoadingError = MobileFuseErrorMapper.mapError(error)) {
                LoadingError.ShowFailed -> callback.onAdShowFailed(
                    ShowError.NetworkShowError.ErrorOnCallback(
                        error.errorMessage,
                        error.errorCode
                    )
                )
                else -> callback.onAdLoadFailed(adLoadingError)
            }
        }

        override fun onAdExpired() {
            callback.onAdExpired()
        }

        /**
         * Earning the reward is reported to the callback as the ad finishing.
         */
        override fun onUserEarnedReward() {
            callback.onAdFinished()
        }

    }
}
