/*
 * Swaps the favourite heart image when the shrink step of the toggle animation ends, so the change
 * happens while the icon is squeezed to zero width. A favorite of 1 gives the red heart, and any
 * other value gives the faded one.
 */
package com.bravolor.mainmodel.screen.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bravolor.model.R;

class FavoriteAnimatorListener extends AnimatorListenerAdapter {
    final FavoriteToggleListener owner;

    FavoriteAnimatorListener(FavoriteToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.item.favorite == 1)
            owner.holder.favorite.setImageResource(R.drawable.ic_heart_grey600_36dp_red);
        else
            owner.holder.favorite.setImageResource(R.drawable.ic_heart_grey600_36dp_alpha30_v2);
    }
}
