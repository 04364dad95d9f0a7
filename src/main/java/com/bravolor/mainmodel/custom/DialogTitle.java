/*
 * AppCompatTextView subclass that changes nothing; its attribute constructor makes it usable as a
 * layout tag.
 */
package com.bravolor.mainmodel.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title line of the app's dialogs.
 */
public class DialogTitle extends AppCompatTextView {

    public DialogTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
