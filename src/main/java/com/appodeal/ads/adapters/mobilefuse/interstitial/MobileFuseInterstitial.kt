/*
 * Adapts a MobileFuse interstitial to the Appodeal unified interstitial interface. load creates
 * the ad for the placement, applies muting, attaches an inner listener that relays network events
 * to the unified callback, stores the ad and starts loading. show checks the stored ad's loaded
 * flag, and onDestroy clears the reference. Network errors are split into load or show failures
 * using MobileFuseErrorMapper.
 */
package com.appodeal.ads.adapters.mobilefuse.interstitial

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.mobilefuse.MobileFuseAdParams
import com.appodeal.ads.adapters.mobilefuse.MobileFuseErrorMapper
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitial
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import com.mobilefuse.sdk.AdError
import com.mobilefuse.sdk.MobileFuseInterstitialAd

class MobileFuseInterstitial : UnifiedInterstitial<MobileFuseAdParams>() {

    @JvmField
    var interstitialAd: MobileFuseInterstitialAd? = null

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedInterstitialParams,
        adUnitParams: MobileFuseAdParams,
        callback: UnifiedInterstitialCallback
    ) {
        val ad = MobileFuseInterstitialAd(contextProvider.applicationContext, adUnitParams.placementId)
        ad.setMuted(adUnitParams.muted)
        ad.setListener(InterstitialListener(callback))
        // Stored before loadAd() so show() checks the same instance whose events the listener
        // forwards.
        interstitialAd = ad
        ad.loadAd()
    }

    override fun onDestroy() {
        interstitialAd = null
    }

    override fun show(activity: Activity, callback: UnifiedInterstitialCallback) {
        // A null ad, before load or after onDestroy, counts as not loaded and reports a show
        // failure.
        if (interstitialAd?.isLoaded != true) {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        }
    }

    /**
     * Being an inner class, each listener keeps a reference to the enclosing adapter.
     */
    inner class InterstitialListener(
        @JvmField val callback: UnifiedInterstitialCallback
    ) : MobileFuseInterstitialAd.Listener {

        override fun onAdLoaded() {
            callback.onAdLoaded()
        }

        override fun onAdNotFilled() {
            callback.onAdLoadFailed(LoadingError.NoFill)
        }

        override fun onAdRendered() {
        }

        override fun onAdError(ad: AdError) {
            // The message and code are logged before the error is routed.
            callback.printError(ad.errorMessage, ad.errorCode)
            // If the mapper yields ShowFailed, the error goes to onAdShowFailed with the network's
            // message and code; any other mapped error is passed to onAdLoadFailed unchanged.
            when (val loadingError = MobileFuseErrorMapper.toLoadingError(ad)) {
                LoadingError.ShowFailed -> callback.onAdShowFailed(
                    ShowError.NetworkShowError.ErrorOnCallback(
                        ad.errorMessage,
                        ad.errorCode
                    )
                )
                else -> callback.onAdLoadFailed(loadingError)
            }
        }

        override fun onAdExpired() {
            // Expiry is forwarded so the unified layer can discard this loaded ad.
            callback.onAdExpired()
        }

        override fun onAdClosed() {
            callback.onAdClosed()
        }

        override fun onAdClicked() {
            callback.onAdClicked()
        }
    }
}
