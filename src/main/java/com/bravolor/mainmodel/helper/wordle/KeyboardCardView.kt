package com.bravolor.mainmodel.helper.wordle

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class KeyboardCardView : CardView {

    var defaultCardBackgroundColor = -1

    private var hasDefaultCardBackgroundColor = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    fun resetCardBackgroundColor() {
        // A reset before any colour has been saved does nothing.
        if(hasDefaultCardBackgroundColor) {
            super.setCardBackgroundColor(defaultCardBackgroundColor)
        }
    }

    /**
     * The colour in place before the first call is kept as the default for later resets.
     */
    override fun setCardBackgroundColor(color: Int) {
        if(!hasDefaultCardBackgroundColor) {
            defaultCardBackgroundColor = this.cardBackgroundColor.defaultColor
            hasDefaultCardBackgroundColor = true
        }
        super.setCardBackgroundColor(color)
    }
}
