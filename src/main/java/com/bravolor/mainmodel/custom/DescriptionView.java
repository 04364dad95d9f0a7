/*
 * Plain View subclass with only the constructor layout inflation needs, adding no drawing or
 * behaviour.
 */
package com.bravolor.mainmodel.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Empty space of the description content.
 */
public class DescriptionView extends View {

    public DescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
