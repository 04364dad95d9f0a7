/*
 * Adapts the Appodeal SDK to AdProvider for one Activity. initialize reads the SDK key and the
 * mute flag from remote config and starts the SDK, and the ads are then shown through static
 * Appodeal calls. Rewarded shows register a RewardedVideoListener for the reward and report
 * failures through RewardedFailureCallback. Interstitial shows report only a show that the SDK
 * accepted.
 */
package com.bravolor.mainmodel.ad

import android.app.Activity
import android.view.View
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.BannerView
import com.appodeal.ads.utils.Log
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper
import timber.log.Timber

class AppodealAdProvider(
        var context: Activity,
) : AdProvider() {
    init {
        sourceType = AdSourceType.Appodeal
    }

    private var apiKey: String? = null
    /**
     * Stays null until initialize gets past the key check, so bannerAdView is null when no key is
     * configured.
     */
    private var bannerView: BannerView? = null

    override val bannerAdView: View?
        get() = bannerView


    companion object {
        /**
         * @param event This lambda returns boolean value and represents, whether ad was shown successfully or not.
         * If show has failed false is passed.
         */
        fun forwardRewardedAd(provider: AppodealAdProvider, event: (Boolean) -> Unit) {
            showRewardedAdNow(provider, event)
        }

        fun forwardInterstitialAd(provider: AppodealAdProvider, event: InterstitialAdEvent?) {
            showInterstitialAdNow(provider, event)
        }

        private fun showInterstitialAdNow(provider: AppodealAdProvider, event: InterstitialAdEvent?) {
            // Nothing is reported when no interstitial is loaded or the show is refused; onSuccess
            // fires only when show returns true.
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                if (Appodeal.show(provider.context, Appodeal.INTERSTITIAL)) {
                    event?.onSuccess()
                }
            }
        }

        /**
         * False reaches the callback when no rewarded video is loaded or show returns false; a
         * successful show calls nothing here, and the reward arrives later through the registered
         * callbacks.
         */
        private fun showRewardedAdNow(provider: AppodealAdProvider, event: (Boolean) -> Unit) {
            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                if (!Appodeal.show(provider.context, Appodeal.REWARDED_VIDEO))
                    event(false)
            } else
                event(false)
        }
    }

    override fun initialize() {
        apiKey = FirebaseRemoteConfigHelper[context].getString("appodeal_api_key")
        val muteSound = FirebaseRemoteConfigHelper[context].getBoolean("ad_sound_mute")
        Timber.v("API KEY: %s", apiKey)
        Timber.v("MUTE SOUND %s", muteSound)
        // A null or empty key stops initialization before the SDK is touched, which also keeps the
        // non-null assertion below from failing.
        if (apiKey.isNullOrEmpty()) return
        Appodeal.setLogLevel(Log.LogLevel.verbose)
        // The ad types are OR'ed into one bit mask so a single call enables banner, interstitial
        // and rewarded video.
        Appodeal.initialize(context, apiKey!!, Appodeal.BANNER or Appodeal.INTERSTITIAL or Appodeal.REWARDED_VIDEO) { }
        Appodeal.muteVideosIfCallsMuted(muteSound)
        bannerView = Appodeal.getBannerView(context)
    }

    override fun loadBannerAd() {
    }

    override fun initBannerAd() {
        // Maps the SDK's banner events onto adListener: load, load failure and click are
        // forwarded, and the rest are only logged.
        Appodeal.setBannerCallbacks(object : BannerCallbacks {
            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                adListener.onAdLoaded()
                Timber.v("onBannerLoaded")
            }

            override fun onBannerFailedToLoad() {
                adListener.onAdLoadFailed(10)
                Timber.v("onBannerFailedToLoad")
            }

            override fun onBannerShown() {
                Timber.v("onBannerShown")
            }

            override fun onBannerShowFailed() {
                Timber.v("onBannerShowFailed")
            }

            override fun onBannerClicked() {
                adListener.onAdClicked()
                Timber.v("onAdClicked")
            }

            override fun onBannerExpired() {
                Timber.v("onBannerExpired")
            }
        })
    }

    override fun showInterstitialAd(event: InterstitialAdEvent?) {
        forwardInterstitialAd(this, event)
    }

    override fun showRewardedAd(event: RewardedAdEvent?) {
        // The listener is registered before the show so a finished video reaches event.onRewarded,
        // while the failure callback turns false into event.onError.
        Appodeal.setRewardedVideoCallbacks(RewardedVideoListener(event))
        forwardRewardedAd(this, RewardedFailureCallback(event))
    }

    private fun showRewardedAd(event: (Boolean) -> Unit) {
    }
}
