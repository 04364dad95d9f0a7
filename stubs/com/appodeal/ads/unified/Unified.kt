// Stand-in for the Appodeal SDK's mediation surface that network adapters extend: ad bases, their
// parameters and the callbacks adapters report to.
package com.appodeal.ads.unified

import android.app.Activity
import com.appodeal.ads.NativeMediaViewContentType
import com.appodeal.ads.ShowError
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError

abstract class UnifiedAd<AdTypeParams, AdUnitParams, Callback> {
    abstract fun load(contextProvider: ContextProvider, adTypeParams: AdTypeParams, adUnitParams: AdUnitParams, callback: Callback)

    abstract fun onDestroy()
}

abstract class UnifiedInterstitial<P> : UnifiedAd<UnifiedInterstitialParams, P, UnifiedInterstitialCallback>() {
    abstract fun show(activity: Activity, callback: UnifiedInterstitialCallback)
}

abstract class UnifiedRewarded<P> : UnifiedAd<UnifiedRewardedParams, P, UnifiedRewardedCallback>() {
    abstract fun show(activity: Activity, callback: UnifiedRewardedCallback)
}

abstract class UnifiedMrec<P> : UnifiedAd<UnifiedMrecParams, P, UnifiedMrecCallback>() {
    open fun onHide() {}

    open fun onPrepareToShow(activity: Activity, adTypeParams: UnifiedMrecParams) {}
}

abstract class UnifiedNative<P> : UnifiedAd<UnifiedNativeParams, P, UnifiedNativeCallback>()

interface UnifiedInterstitialParams

interface UnifiedRewardedParams

interface UnifiedMrecParams

interface UnifiedNativeParams {
    val nativeMediaContentType: NativeMediaViewContentType
}

interface UnifiedAdCallback {
    fun onAdLoadFailed(error: LoadingError)

    fun printError(message: String?, code: Int?)

    fun onAdClicked()
}

interface UnifiedNativeCallback : UnifiedAdCallback {
    fun onAdShowFailed(error: ShowError)

    fun onAdExpired()
}

interface UnifiedFullscreenAdCallback : UnifiedNativeCallback {
    fun onAdLoaded()

    fun onAdClosed()

    fun onAdFinished()
}

interface UnifiedInterstitialCallback : UnifiedFullscreenAdCallback

interface UnifiedRewardedCallback : UnifiedFullscreenAdCallback

interface UnifiedMrecCallback : UnifiedAdCallback
