package com.bravolor.mainmodel.ad

import android.content.DialogInterface
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.bravolor.mainmodel.DictionaryAsset
import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.MainScreen.descendants
import com.bravolor.mainmodel.MainScreen.idle
import com.bravolor.mainmodel.SinglePageActivity
import com.bravolor.mainmodel.custom.FlexibleAlertDialog
import com.bravolor.mainmodel.helper.Ads.RewardedVideoHelper
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.wordle.TimeManager
import com.bravolor.mainmodel.helper.wordle.WordleDataSource
import com.bravolor.mainmodel.pages.PageWordle
import com.bravolor.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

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
    fun wordGamePlayAgainTakesTheRewardedErrorPath() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        activity.gotoTab(Configuration.WORDLE_PAGE_ID)
        idle(1)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PageWordle>().first()
        val data = WordleDataSource(activity, DatabaseHelper.newInstance(activity, null), TimeManager())
        val wrong = listOf("hello", "water").first { it != data.getGameModel()!!.text }
        // lose today's game: every row a wrong word
        repeat(6) {
            wrong.forEach { page.onKeyClick(it.toString()) }
            page.obSubmitClick()
            idle(4)
        }
        val lost = page.childFragmentManager.findFragmentByTag(FlexibleAlertDialog.TAG)!!
        descendants(lost.requireView()).first { it.id == R.id.play_again }.performClick()
        idle(1)
        val hint = ShadowDialog.getLatestDialog() as AlertDialog
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)

        // no ad to watch: the request is dismissed, the dialog closes and the lost game stays
        assertNull(page.childFragmentManager.findFragmentByTag(FlexibleAlertDialog.TAG))
        assertTrue(data.getGameModel()!!.finished)
        assertFalse(data.getGameModel()!!.isWon)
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
