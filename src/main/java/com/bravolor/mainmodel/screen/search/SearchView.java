/*
 * An AppCompatEditText that adds nothing; the two-argument constructor lets layouts inflate it
 * from XML.
 */
package com.bravolor.mainmodel.screen.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search box of the search page.
 */
public class SearchView extends AppCompatEditText {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
