package com.bravolor.mainmodel.helper.wordle

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class KeyboardCardView : CardView {

    var defaultCardBackgroundColor = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    fun resetCardBackgroundColor() {
        // -1 means no colour has been saved yet, so a reset before any change does nothing.
        if(defaultCardBackgroundColor != -1) {
            super.setCardBackgroundColor(defaultCardBackgroundColor)
        }
    }

    /**
     * Only the colour in place just before the latest call is kept, so two changes in a row lose
     * the earlier one.
     */
    override fun setCardBackgroundColor(color: Int) {
        defaultCardBackgroundColor = this.cardBackgroundColor.defaultColor
        super.setCardBackgroundColor(color)
    }
}
