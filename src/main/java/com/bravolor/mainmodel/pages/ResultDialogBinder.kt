/*
 * Wires the result dialog's inflated view when invoked. The share button asks the page to share,
 * and the play-again button asks the page to restart, closing the dialog only if the page reports
 * true. The timestamp button keeps showing the countdown text. Call it only once the dialog view
 * exists, since every lookup is a findViewById on it.
 */
package com.bravolor.mainmodel.pages

import android.view.View
import android.widget.Button
import com.bravolor.mainmodel.custom.FlexibleAlertDialog
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.model.R

internal class ResultDialogBinder(
	private val wordle: PageWordle,
	private val dialog: FlexibleAlertDialog,
): (View) -> Unit {

	private fun onShareClicked(wordle: PageWordle, view: View) {
		wordle.shareResult()
	}

	private fun onPlayAgainClicked(wordle: PageWordle, dialog: FlexibleAlertDialog, view: View) {
		// playAgain reports through this callback whether to close, so false keeps the dialog
		// open.
		wordle.playAgain { shouldDismiss -> if (shouldDismiss) dialog.dismiss() }
	}

	private fun bindViews(view: View) {
		val shareBtn = view.findViewById<View>(R.id.share)
		shareBtn.setOnClickListener { onShareClicked(wordle, it) }

		val playAgainBtn = view.findViewById<View>(R.id.play_again)
		playAgainBtn.setOnClickListener { onPlayAgainClicked(wordle, dialog, it) }
		// Without ad support the play-again button is hidden, though its listener stays attached.
		if (!Configuration.isSupportAds(wordle.requireContext())) {
			playAgainBtn.visibility = View.GONE
		}

		val timestamp = view.findViewById<Button>(R.id.timestamp)
		// The observer is tied to the dialog's viewLifecycleOwner, so label updates follow the
		// dialog's view rather than the page's.
		wordle.countDownViewModel.elapsedTime.observe(dialog.viewLifecycleOwner, ResultTimestampLabel(timestamp, wordle))
	}

	override fun invoke(view: View) {
		bindViews(view)
	}
}
