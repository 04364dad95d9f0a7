/*
 * Adapts a Mintegral new-interstitial handler to the unified interstitial contract. load builds
 * the handler from the placement and unit ids. It attaches a listener that relays load, show,
 * close, completion and click events to the callback, then starts loading. The handler is kept in
 * a field so show can check readiness, and onDestroy clears it. show reports a show error when no
 * handler exists or it is not ready.
 */
package com.appodeal.ads.adapters.mintegral.interstitial

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.mintegral.MintegralAdParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitial
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

class MintegralInterstitial : UnifiedInterstitial<MintegralAdParams>() {

    /**
     * Set by load and cleared by onDestroy. While it is null, show treats the ad as not ready.
     */
    private var handler: MBNewInterstitialHandler? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedInterstitialParams,
        adUnitParams: MintegralAdParams,
        callback: UnifiedInterstitialCallback
    ) {
        val ad = MBNewInterstitialHandler(
            contextProvider.applicationContext,
            adUnitParams.placementId,
            adUnitParams.unitId,
        ).apply {
            setInterstitialVideoListener(InterstitialListener(callback))
            // The mute flag maps true to 1 and false to 2. For example, muted=false passes 2.
            playVideoMute(if (adUnitParams.muted) 1 else 2)
        }
        // Stored before ad.load() so the handler is reachable through the field from the moment
        // loading begins.
        handler = ad
        ad.load()
    }

    override fun onDestroy() {
        handler = null
    }

    override fun show(activity: Activity, callback: UnifiedInterstitialCallback) {
        // A null handler gives null, which is not true. So a destroyed or never-loaded ad also
        // reports ErrorDuringShow.
        if (handler?.isReady != true) {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        }
    }

    /**
     * Holds only the callback, so it forwards events without touching the outer handler field.
     * Events whose bodies are empty are not reported.
     */
    private class InterstitialListener(
        private val callback: UnifiedInterstitialCallback
    ) : NewInterstitialListener {
        override fun onResourceLoadFail(mBridgeIds: MBridgeIds?, s: String?) {
            // Every load failure is reported as NoFill. The network's message is only logged.
            callback.printError(s, null)
            callback.onAdLoadFailed(LoadingError.NoFill)
        }

        override fun onResourceLoadSuccess(mBridgeIds: MBridgeIds?) {
            callback.onAdLoaded()
        }

        override fun onShowFail(mBridgeIds: MBridgeIds?, s: String?) {
            callback.printError(s, null)
            // A null message becomes an empty string in the error passed on.
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(s ?: ""))
        }

        override fun onAdShow(mBridgeIds: MBridgeIds?) {
        }

        override fun onAdClose(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
            callback.onAdClosed()
        }

        override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
            // Video completion maps to onAdFinished, which is separate from the onAdClosed sent on
            // close.
            callback.onAdFinished()
        }

        override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
        }

        override fun onLoadCampaignSuccess(mBridgeIds: MBridgeIds?) {
        }

        override fun onAdClicked(mBridgeIds: MBridgeIds?) {
            callback.onAdClicked()
        }

        override fun onAdCloseWithNIReward(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
        }
    }
}
