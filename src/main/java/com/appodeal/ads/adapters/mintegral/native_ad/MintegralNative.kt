/*
 * Builds a Mintegral native ad request from the placement and unit ids and starts it on a handler
 * bound to the resumed activity. Video properties are set from the requested media content type.
 * The handler gets a listener that forwards clicks and load errors to the callback. Nothing is
 * kept in fields, so onDestroy has no state to clear.
 */
package com.appodeal.ads.adapters.mintegral.native_ad

import com.appodeal.ads.NativeMediaViewContentType
import com.appodeal.ads.adapters.mintegral.MintegralAdParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedNative
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedNativeParams
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.NativeListener

class MintegralNative : UnifiedNative<MintegralAdParams>() {

    override fun load(
        contextProvider: ContextProvider,
        nativeAdParams: UnifiedNativeParams,
        adUnitParams: MintegralAdParams,
        callback: UnifiedNativeCallback
    ) {
        // Without a resumed activity, the load is reported as failed.
        val activity = contextProvider.resumedActivity ?: run {
            callback.onAdLoadFailed(LoadingError.NoFill)
            return
        }
        val properties = MBNativeHandler.getNativeProperties(
            adUnitParams.placementId,
            adUnitParams.unitId
        )
        // Any content type other than NoVideo enables video. For example, requesting video media
        // gives true.
        val videoSupport = NativeMediaViewContentType.NoVideo != nativeAdParams.nativeMediaContentType
        if (videoSupport) {
            // The 1200 by 627 video size is written only when video is enabled. Otherwise only
            // videoSupport=false is added.
            properties["native_video_width"] = 1200
            properties["native_video_height"] = 627
        }
        properties["videoSupport"] = videoSupport
        // Its return value is not used; the call simply comes before the handler is created.
        MBridgeSDKFactory.getMBridgeSDK()
        val handler = MBNativeHandler(properties, activity)
        // The listener holds the handler it is attached to, so the two reference each other.
        handler.setAdListener(NativeAdListener(callback, handler))
        handler.load()
    }

    override fun onDestroy() {
    }

    /**
     * Only clicks and load errors reach the callback. Frame, impression and loaded events are
     * received without action.
     */
    private class NativeAdListener(
        val callback: UnifiedNativeCallback,
        val nativeHandler: MBNativeHandler
    ) : NativeListener.NativeAdListener {
        override fun onAdClick(campaign: Campaign) {
            callback.onAdClicked()
        }

        override fun onAdLoadError(message: String?) {
            callback.printError(message, null)
            // Load errors are always reported as NoFill, and the message is only logged.
            callback.onAdLoadFailed(LoadingError.NoFill)
        }

        override fun onAdFramesLoaded(campaigns: List<Frame>) {

        }

        override fun onLoggingImpression(adSource: Int) {

        }

        override fun onAdLoaded(campaignEx: MutableList<*>?, position: Int) {
        }
    }
}
