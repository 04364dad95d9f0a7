package com.bravolor.mainmodel.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button of the sign-in screen; AppCompat loads its vector compound drawables.
 */
public class SupportVectorDrawablesButton extends AppCompatButton {

    public SupportVectorDrawablesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
