/*
 * CardView subclass that adds nothing; its attribute constructor lets layout XML inflate it by
 * class name.
 */
package com.bravolor.mainmodel.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Card that holds the description page.
 */
public class DescriptionCardView extends CardView {

    public DescriptionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
