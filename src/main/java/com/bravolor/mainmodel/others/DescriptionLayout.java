/*
 * A LinearLayout whose vertical translation is set as a fraction of its own height: a height of
 * 400 px and a fraction of 0.5 move it down by 200 px. A fraction set before layout, while the
 * height is still 0, is held and applied in a one-time pre-draw callback.
 */
package com.bravolor.mainmodel.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class DescriptionLayout extends LinearLayout {

    public DescriptionLayout(Context context) {
        super(context);
    }

    public DescriptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DescriptionLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Last fraction passed in; the deferred callback reads it, so the newest value wins.
     */
    private float yFraction = 0.0f;

    public float getYFraction() {
        return this.yFraction;
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public void setYFraction(final float yFraction) {
        this.yFraction = yFraction;
        final int height = getHeight();
        if (height == 0) {
            // Not laid out yet: apply the latest fraction before the first draw
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so that the callback runs once; the field stays non-null
                        // afterwards, so no second deferred callback is registered.
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        setYFraction(DescriptionLayout.this.yFraction);
                        return true;
                    }
                };
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }

        final float translationY = height * yFraction;
        setTranslationY(translationY);
    }
}
