/*
 * Observer that rewrites a button's text with the next_wordle string, filling in the page's
 * friendly rendering of the given seconds.
 */
package com.bravolor.mainmodel.pages

import android.widget.Button
import com.bravolor.model.R

internal class ResultTimestampLabel(private val button: Button, private val wordle: PageWordle): (Long) -> Unit {
	override fun invoke(seconds: Long) {
		button.text = wordle.getString(R.string.next_wordle, wordle.getFriendlyTime(seconds))
	}
}
