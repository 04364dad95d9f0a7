/*
 * Exposes a bar's LinearLayout weight as the animatable yWeight property. Setting it writes the
 * weight and requests a layout pass so the bar resizes.
 */
package com.bravolor.mainmodel.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import timber.log.Timber

class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    val viewHeight
            : Int
        get() = height

    /**
     * Kept so that name-based property animation can still find the setter. Both accessors throw
     * unless the parent's params are LinearLayout.LayoutParams.
     */
    @set:Keep
    var yWeight: Float
        get() {
            Timber.v("getYWeight")
            val layoutParams = layoutParams as LinearLayout.LayoutParams
            return layoutParams.weight
        }
        set(weight) {
            val layoutParams = layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = weight
            requestLayout()
        }


}
