package com.bravolor.mainmodel.ad

import android.widget.LinearLayout
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.bravolor.mainmodel.DictionaryAsset
import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.MainScreen.idle
import com.bravolor.mainmodel.SinglePageActivity
import com.bravolor.mainmodel.helper.Ads.RewardedVideoHelper
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ad layer as the app's screens use it, over the ad service's stand-in that never fills. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @Before
    fun copyDatabase() {
        DictionaryAsset.copy(RuntimeEnvironment.getApplication())
    }

    @Test
    fun singlePageStartsWithItsBannerHiddenAfterNoFill() {
        val activity = Robolectric.buildActivity(SinglePageActivity::class.java).setup().get()
        idle(1)

        val adLayout = activity.findViewById<LinearLayout>(R.id.ad_layout)
        // the banner is placed, but nothing filled it
        assertEquals(1, adLayout.childCount)
        assertFalse(adLayout.getChildAt(0).isShown)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun rewardKeepsAdsRemovedForTheIntervalOnly() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        assertFalse(RewardedVideoHelper(activity).isAdsRemoved)

        activity.showRewardedVideoAd()
        // the ad service reports a watched video to the callbacks the request registered
        val callbacks = Appodeal::class.java.getDeclaredField("rewardedVideoCallbacks")
            .apply { isAccessible = true }.get(null) as RewardedVideoCallbacks
        callbacks.onRewardedVideoFinished(1.0, "reward")

        assertTrue(RewardedVideoHelper(activity).isAdsRemoved)
        // the reward as if it had come a while ago: just inside the interval, then just past it
        val interval = Configuration.getAdsDisabledIntervalWithReward(activity) * 1000L
        val rewardTime = Configuration.getLastValue(activity, "rewarded_video_reward_time", 0L)
        Configuration.setLastValue(activity, "rewarded_video_reward_time", rewardTime - interval + 60_000L)
        assertTrue(RewardedVideoHelper(activity).isAdsRemoved)
        Configuration.setLastValue(activity, "rewarded_video_reward_time", rewardTime - interval - 1_000L)
        assertFalse(RewardedVideoHelper(activity).isAdsRemoved)
        // a reward never makes the app premium
        assertFalse(activity.isAdsRemoved)
    }
}
