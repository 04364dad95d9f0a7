/*
 * Draws a word as a row of letter tiles. Before build is called, mainView must be set to a
 * ViewGroup. build clears it and adds one WordleLetterItem per character, each with a margin of 1
 * on every side.
 */
package com.bravolor.mainmodel.helper.training.listening

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bravolor.mainmodel.extension.margin
import com.bravolor.mainmodel.helper.wordle.WordleLetterItem

import java.util.Locale

class WordCell(val context: Context) {

    var word = ""
    var mainView: View? = null

    fun build() {
        (mainView as ViewGroup).removeAllViews()
        word.forEach { char ->
            WordleLetterItem(context).apply {
                (mainView as ViewGroup).addView(this)
                margin(1f, 1f, 1f, 1f)
                // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
                this.setText(
                    char.toString().uppercase(Locale.ROOT)
                )
            }
        }
    }

}
