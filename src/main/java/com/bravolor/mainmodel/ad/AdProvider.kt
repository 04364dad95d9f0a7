package com.bravolor.mainmodel.ad

import android.view.View

/**
 * One ad network behind the app's ad calls: a banner, interstitials and rewarded ads.
 */
abstract class AdProvider {
    lateinit var sourceType: AdSourceType
    lateinit var adListener: AdListener

    abstract val bannerAdView: View?

    abstract fun initialize()

    abstract fun loadBannerAd()

    abstract fun initBannerAd()

    abstract fun showInterstitialAd(event: InterstitialAdEvent?)

    abstract fun showRewardedAd(event: RewardedAdEvent?)

    /**
     * The user gets onRewarded for a reward; a rewarded ad that fails to show dismisses the request.
     */
    fun showRewardedAd(user: RewardUser) {
        showRewardedAd(object : RewardedAdEvent {
            override fun onRewarded() = user.onRewarded()

            override fun onError() = user.onDismiss()
        })
    }

    fun bannerAdIsShown(): Boolean = bannerAdView?.isShown == true
}
