/*
 * Wraps a Mintegral banner view sized 300 by 250 as the unified MREC ad. load needs a resumed
 * activity to create the view; without one it reports an internal load error. The view's pause and
 * resume follow onHide and onPrepareToShow. onDestroy releases the view and drops the reference.
 * The view's listener forwards only load failures and clicks to the callback.
 */
package com.appodeal.ads.adapters.mintegral.mrec

import android.app.Activity
import com.appodeal.ads.adapters.mintegral.MintegralAdParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedMrec
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedMrecParams
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds

class MintegralMrec : UnifiedMrec<MintegralAdParams>() {

    /**
     * Non-null only after a load that found a resumed activity. While it is null, the safe calls
     * in onHide, onPrepareToShow and onDestroy do nothing.
     */
    private var bannerView: MBBannerView? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedMrecParams,
        adUnitParams: MintegralAdParams,
        callback: UnifiedMrecCallback
    ) {
        val activity = contextProvider.resumedActivity
        if (activity == null) {
            // Reported as InternalError here, whereas the native adapter reports NoFill for the
            // same missing-activity case.
            callback.onAdLoadFailed(LoadingError.InternalError)
        } else {
            bannerView = MBBannerView(activity).apply {
                // 300 by 250 is the MREC size; the first argument is passed as it stands.
                val bannerSize = BannerSize(2, 300, 250)
                init(bannerSize, adUnitParams.placementId, adUnitParams.unitId)
                setAllowShowCloseBtn(false)
                setRefreshTime(0)
                // The listener receives this view as well as the callback.
                setBannerAdListener(BannerListener(callback, this))
            }
        }
    }

    override fun onDestroy() {
        // The view is released before the field is nulled, so it is freed first. Afterwards, later
        // hide or resume calls are no-ops.
        bannerView?.release()
        bannerView = null
    }

    override fun onHide() {
        // Base handling runs first, then the view is paused.
        super.onHide()
        bannerView?.onPause()
    }

    override fun onPrepareToShow(activity: Activity, adTypeParams: UnifiedMrecParams) {
        bannerView?.onResume()
    }

    /**
     * Only load failures and clicks reach the callback; every other banner event is received
     * without action.
     */
    private class BannerListener(
        val callback: UnifiedMrecCallback,
        val mrecAd: MBBannerView
    ) : BannerAdListener {
        override fun closeFullScreen(mBridgeIds: MBridgeIds?) {
        }

        override fun showFullScreen(mBridgeIds: MBridgeIds?) {
        }

        override fun onLogImpression(mBridgeIds: MBridgeIds?) {
        }

        override fun onLoadFailed(mBridgeIds: MBridgeIds?, s: String?) {
            callback.printError(s, null)
            // Every load failure maps to NoFill, and the message is only logged.
            callback.onAdLoadFailed(LoadingError.NoFill)
        }

        override fun onLoadSuccessed(mBridgeIds: MBridgeIds?) {
        }

        override fun onClick(mBridgeIds: MBridgeIds?) {
            callback.onAdClicked()
        }

        override fun onLeaveApp(mBridgeIds: MBridgeIds?) {
        }

        override fun onCloseBanner(mBridgeIds: MBridgeIds?) {
        }

    }
}
