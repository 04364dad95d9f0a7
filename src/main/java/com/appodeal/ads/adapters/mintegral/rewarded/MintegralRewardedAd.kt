/*
 * Wraps a Mintegral reward video handler behind the Appodeal unified rewarded interface. load
 * builds the handler from the placement and unit ids, attaches a listener that relays the
 * network's events to the unified callback, applies the mute setting, stores the handler and
 * starts loading. show only consults the stored handler's readiness, and onDestroy drops the
 * reference.
 */
package com.appodeal.ads.adapters.mintegral.rewarded

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.mintegral.MintegralAdParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedRewarded
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.unified.UnifiedRewardedParams
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

class MintegralRewardedAd : UnifiedRewarded<MintegralAdParams>() {

    @JvmField
    var rewardVideoHandler: MBRewardVideoHandler? = null

    override fun load(
        contextProvider: ContextProvider,
        params: UnifiedRewardedParams,
        adUnitParams: MintegralAdParams,
        callback: UnifiedRewardedCallback
    ) {
        val rewardVideoHandler = MBRewardVideoHandler(
            contextProvider.applicationContext,
            adUnitParams.placementId,
            adUnitParams.unitId
        )
        // The listener is attached before load() is called, so events from that load reach this
        // callback.
        rewardVideoHandler.setRewardVideoListener(RewardVideoCallback(callback))
        // 1 plays muted, 2 plays with sound
        rewardVideoHandler.playVideoMute(if (adUnitParams.muted) 1 else 2)
        // Stored before load() starts, so show() and onDestroy() work on the same handler that
        // load events come from.
        this.rewardVideoHandler = rewardVideoHandler
        rewardVideoHandler.load()
    }

    override fun onDestroy() {
        rewardVideoHandler = null
    }

    override fun show(activity: Activity, callback: UnifiedRewardedCallback) {
        // The safe call with "!= true" treats a null handler, as after onDestroy or before any
        // load, the same as a handler that is not ready, and both report a show failure.
        if (rewardVideoHandler?.isReady != true) {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        }
    }

    class RewardVideoCallback(@JvmField val callback: UnifiedRewardedCallback) :
        RewardVideoListener {
        override fun onVideoLoadSuccess(mBridgeIds: MBridgeIds?) {
            callback.onAdLoaded()
        }

        /**
         * Left empty; only onVideoLoadSuccess reports a finished load.
         */
        override fun onLoadSuccess(mBridgeIds: MBridgeIds?) {
        }

        override fun onVideoLoadFail(mBridgeIds: MBridgeIds?, errorMsg: String?) {
            callback.printError(errorMsg, null)
            // Every video load failure is reported as no fill whatever the message says; the
            // message is only logged.
            callback.onAdLoadFailed(LoadingError.NoFill)
        }

        override fun onAdShow(mBridgeIds: MBridgeIds?) {
        }

        override fun onAdClose(mBridgeIds: MBridgeIds?, rewardInfo: RewardInfo?) {
            callback.onAdClosed()
        }

        override fun onShowFail(mBridgeIds: MBridgeIds?, errorMsg: String?) {
            callback.printError(errorMsg, null)
            // A null message becomes an empty string in the show error.
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(errorMsg ?: ""))
        }

        override fun onVideoAdClicked(mBridgeIds: MBridgeIds?) {
            callback.onAdClicked()
        }

        override fun onVideoComplete(mBridgeIds: MBridgeIds?) {
            callback.onAdFinished()
        }

        override fun onEndcardShow(mBridgeIds: MBridgeIds?) {
        }
    }
}
