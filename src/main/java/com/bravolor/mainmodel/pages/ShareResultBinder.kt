/*
 * Binds the share dialog's view when invoked. The share button calls the page's shareResult. The
 * timestamp button is kept updated with the countdown through a ShareTimestampLabel observer tied
 * to the dialog's viewLifecycleOwner.
 */
package com.bravolor.mainmodel.pages

import android.view.View
import android.widget.Button
import com.bravolor.mainmodel.custom.FlexibleAlertDialog
import com.bravolor.model.R

internal class ShareResultBinder(
   private val wordle: PageWordle,
   private val dialog: FlexibleAlertDialog,
): (View) -> Unit {
   private fun onShareClicked(wordle: PageWordle, view: View) {
      wordle.shareResult()
   }

   private fun bindViews(view: View) {
      val shareBtn = view.findViewById<View>(R.id.share)
      shareBtn.setOnClickListener { onShareClicked(wordle, it) }

      val timestamp = view.findViewById<Button>(R.id.timestamp)
      wordle.countDownViewModel.elapsedTime.observe(dialog.viewLifecycleOwner, ShareTimestampLabel(timestamp, wordle))
   }

   override fun invoke(view: View) {
      bindViews(view)
   }
}
