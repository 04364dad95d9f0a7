/*
 * Draws one letter cell as a FrameLayout whose only child layout is swapped by setItemType. Type 0
 * uses the empty layout, type 4 the pending layout, and every other type shares one layout tinted
 * per type. The letter's text, colour and visibility are kept in fields as well as on the current
 * TextView, so that a type change can rebuild the child and put them back.
 */
package com.bravolor.mainmodel.helper.wordle

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bravolor.model.databinding.LetterWordleBinding
import com.bravolor.model.databinding.LetterWordleCorrectBinding
import com.bravolor.model.databinding.LetterWordlePendingBinding

/**
 * One letter cell of the word game. Item types: 0 empty, 1 correct, 2 absent, 3 present,
 * 4 pending (typed, not yet submitted); each shows its letter layout.
 */
class WordleLetterItem(context: Context) : FrameLayout(context) {

    /**
     * -1 matches no type, so the first setItemType(0) from init always inflates a layout.
     */
    private var itemType = -1
    private var text: CharSequence = ""
    private var textColor: ColorStateList? = null
    private var textVisibility = View.VISIBLE
    private lateinit var letter: TextView

    // the view that takes the cell's clicks
    val root: View
        get() = this

    /**
     * This block must stay below the fields, because Kotlin runs initialisers in order and
     * setItemType reads text, textColor and textVisibility.
     */
    init {
        setItemType(0)
    }

    fun setText(text: String) {
        this.text = text
        letter.text = text
    }

    fun setTextColor(color: ColorStateList) {
        textColor = color
        letter.setTextColor(color)
    }

    fun setTextVisibility(visibility: Int) {
        textVisibility = visibility
        letter.visibility = visibility
    }

    fun setItemType(type: Int) {
        // Setting the same type again keeps the current view untouched.
        if (type == itemType) return
        itemType = type
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        letter = when (type) {
            0 -> LetterWordleBinding.inflate(inflater, this, true).letter
            4 -> LetterWordlePendingBinding.inflate(inflater, this, true).keyboardText
            else -> LetterWordleCorrectBinding.inflate(inflater, this, true).keyboardText.also {
                val color = Color.parseColor(when (type) {
                    1 -> "#6aaa64"
                    2 -> "#787c7e"
                    else -> "#c9b458"
                })
                // A layout with no background gets a plain fill, while one with a background
                // drawable is tinted so the drawable's shape stays.
                if (it.background == null) it.setBackgroundColor(color)
                else it.backgroundTintList = ColorStateList.valueOf(color)
            }
        }
        letter.text = text
        textColor?.let { letter.setTextColor(it) }
        letter.visibility = textVisibility
    }
}
