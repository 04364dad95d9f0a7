/*
 * Gives all three TextWatcher callbacks empty bodies, so a listener that reacts to one text event
 * need not stub out the other two.
 */
package com.bravolor.mainmodel.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose subclasses override only the callbacks they need.
 */
public abstract class TextWatcherListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Empty by default; an override may change s, but each such change calls the watcher callbacks
     * again.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
