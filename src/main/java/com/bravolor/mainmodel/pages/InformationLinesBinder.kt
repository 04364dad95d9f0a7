/*
 * Fills the three information TextViews inside a given view. For each line, a string template is
 * formatted with a letter string resource and then parsed as HTML, so markup in either resource is
 * rendered. The page supplies all of the strings.
 */
package com.bravolor.mainmodel.pages

import android.text.Html
import android.view.View
import android.widget.TextView
import com.bravolor.model.R

internal class InformationLinesBinder(val wordle: PageWordle) : (View) -> Unit {
    override fun invoke(view: View) {
        // The letter string is inserted into the template before parsing, so the finished line is
        // parsed as HTML once.
        view.findViewById<TextView>(R.id.information_line_1).text = Html.fromHtml(
            wordle.getString(
                R.string.wordle_information_line_1,
                wordle.getString(R.string.wordle_information_letter_1_1)
            )
        )
        view.findViewById<TextView>(R.id.information_line_2).text = Html.fromHtml(
            wordle.getString(
                R.string.wordle_information_line_2,
                wordle.getString(R.string.wordle_information_letter_2_2)
            )
        )
        view.findViewById<TextView>(R.id.information_line_3).text = Html.fromHtml(
            wordle.getString(
                R.string.wordle_information_line_3,
                wordle.getString(R.string.wordle_information_letter_3_4)
            )
        )
    }
}
