/*
 * Fills the stats dialog from the page's view model when invoked, covering games played, win
 * percentage, a play-again button, a share row and a countdown label. The stats pair is read once
 * at bind time, so those numbers don't refresh while the dialog is open. Only the timestamp keeps
 * updating through its observer, which is tied to the dialog's viewLifecycleOwner.
 */
package com.bravolor.mainmodel.pages

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bravolor.mainmodel.custom.FlexibleAlertDialog
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.model.R

internal class StatsDialogBinder(
	private val wordle: PageWordle,
	private val dialog: FlexibleAlertDialog,
	private val hidePlayAgain: Boolean,
): (View) -> Unit {
	private fun onPlayAgainClicked(wordle: PageWordle, dialog: FlexibleAlertDialog, view: View) {
		wordle.playAgain(DismissOnTrueAction(dialog))
	}

	private fun onShareClicked(wordle: PageWordle, view: View) {
		wordle.shareResult()
	}

	private fun bindStats(view: View) {
		val stats = wordle.viewModel.getStats()

		view.findViewById<TextView>(R.id.played_game_count).also {
			it.text = stats.first.toString()
		}

		view.findViewById<TextView>(R.id.won_game_count).also {
			// Shows the win rate as a truncated percent. For example, 7 wins of 9 played gives
			// 700f/9 = 77.7, shown as 77. With 0 of 0, 0f/0 is NaN and toInt() yields 0.
			it.text = ((stats.second * 100).toFloat() / stats.first).toInt().toString()
		}

		view.findViewById<View>(R.id.play_again).also {
			it.setOnClickListener { onPlayAgainClicked(wordle, dialog, it) }
			// The button is hidden when the caller asks for it or when ads aren't supported.
			it.visibility = if (hidePlayAgain || !Configuration.isSupportAds(wordle.requireContext())) {
				View.GONE
			} else {
				View.VISIBLE
			}
		}

		view.findViewById<View>(R.id.share).also {
			it.setOnClickListener { onShareClicked(wordle, it) }
		}

		view.findViewById<View>(R.id.share_layout).also {
			// The share row appears only after the game has finished.
			it.visibility = if (wordle.viewModel.isFinished()) {
				View.VISIBLE
			} else {
				View.GONE
			}
		}

		view.findViewById<Button>(R.id.timestamp).also {
			wordle.countDownViewModel.elapsedTime.observe(dialog.viewLifecycleOwner, StatsTimestampLabel(it, wordle))
		}
	}

	override fun invoke(view: View) {
		bindStats(view)
	}
}
