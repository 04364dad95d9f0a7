/*
 * Adapts a MobileFuse native ad to the UnifiedNative contract. load builds the ad on the resumed
 * activity, wraps it with the callback in a NativeAdListener, registers that listener and starts
 * loading. After that, the listener forwards no-fill, click, expiry and error events to the
 * callback.
 */
package com.appodeal.ads.adapters.mobilefuse.native_ad

import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.mobilefuse.MobileFuseAdParams
import com.appodeal.ads.adapters.mobilefuse.MobileFuseErrorMapper
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedNative
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedNativeParams
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseNativeAd

class MobileFuseNative : UnifiedNative<MobileFuseAdParams>() {

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedNativeParams,
        adUnitParams: MobileFuseAdParams,
        callback: UnifiedNativeCallback
    ) {
        val activity = contextProvider.resumedActivity
        // Without a resumed activity no ad is created, and the request is reported as no fill
        // rather than as an error.
        if (activity != null) {
            val adListener = NativeAdListener(callback, MobileFuseNativeAd(activity, adUnitParams.placementId))
            // The listener is registered before loadAd so that events raised during loading reach
            // the callback.
            adListener.nativeAd.setAdListener(adListener)
            adListener.nativeAd.loadAd()
        } else {
            callback.onAdLoadFailed(LoadingError.NoFill)
        }
    }

    override fun onDestroy() {

    }

    inner class NativeAdListener(
        val callback: UnifiedNativeCallback,
        val nativeAd: MobileFuseNativeAd
    ) : MobileFuseNativeAd.Listener {
        override fun onAdLoaded() {
        }

        override fun onAdNotFilled() {
            callback.onAdLoadFailed(LoadingError.NoFill)
        }

        override fun onAdRendered() {
        }

        override fun onAdClicked() {
            callback.onAdClicked()
        }

        /**
         * The error is logged first and then mapped. A mapped ShowFailed becomes a show failure
         * carrying the SDK message and code, and any other mapped value is passed on as a load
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

    }
}
