/*
 * Reacts to a rewarded ad shown for replaying the game. On reward, the callback receives true and
 * the game state is reset. On error, a short toast is shown.
 */
package com.bravolor.mainmodel.pages

import android.widget.Toast
import com.bravolor.mainmodel.ad.RewardedAdEvent
import com.bravolor.model.R
import timber.log.Timber

class PageWordlePlayAgainRewardedAdEvent(private val callBack : (Boolean) -> Unit, private val wordle: PageWordle): RewardedAdEvent {

    override fun onRewarded() {
        // The callback runs before the view model reset.
        callBack(true)
        Timber.v("reward: User earned the reward. rewardAmount")
        wordle.viewModel.reset()
    }

    override fun onError() {
        Timber.v("reward: The rewarded ad wasn't ready yet.")
        // If the page has no context, no toast is shown.
        wordle.context?.let { context ->
            Toast.makeText(context, R.string.wordle_rewarded_ad_want_ready_yet, Toast.LENGTH_SHORT).show()
        }
    }
}
