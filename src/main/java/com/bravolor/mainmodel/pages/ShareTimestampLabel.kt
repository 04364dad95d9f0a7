/*
 * Observer that sets a button's text to the next_wordle string, formatted with the page's friendly
 * version of the given seconds.
 */
package com.bravolor.mainmodel.pages

import android.widget.Button
import com.bravolor.model.R

internal class ShareTimestampLabel(private val button: Button, private val wordle: PageWordle): (Long) -> Unit {
	override fun invoke(seconds: Long) {
		button.text = wordle.getString(R.string.next_wordle, wordle.getFriendlyTime(seconds))
	}
}
