/*
 * Handles acceptance of the favourite confirmation dialog for one search row. It flips the item's
 * favourite flag, animates the heart, and passes the item to the adapter's listener. The flag is
 * flipped first because FavoriteAnimatorListener reads it when the shrink step ends to choose the
 * new image.
 */
package com.bravolor.mainmodel.screen.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.view.animation.DecelerateInterpolator;

import com.bravolor.mainmodel.helper.DictItem;

class FavoriteToggleListener implements DialogInterface.OnClickListener {

    final SearchAdapter adapter;
    final DictItem item;
    final SearchAdapter.ItemViewHolder holder;


    FavoriteToggleListener(SearchAdapter adapter, DictItem item, SearchAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // abs(0 - 1) = 1 and abs(1 - 1) = 0, so the values 0 and 1 swap.
        item.favorite = Math.abs(item.favorite - 1);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(holder.favorite, "scaleX", 1.0f, 0.0f);
        objectAnimator1.setDuration(150);
        objectAnimator1.addListener(new FavoriteAnimatorListener(this));

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(holder.favorite, "scaleX", 0.0f, 1.0f, 0.9f, 1.0f);
        objectAnimator2.setDuration(450);
        objectAnimator2.setInterpolator(new DecelerateInterpolator(0.5f));

        AnimatorSet animatorSet = new AnimatorSet();
        // The 150 ms shrink to zero runs first. The 450 ms grow follows, dipping from 1.0 to 0.9
        // before settling back at 1.0.
        animatorSet.play(objectAnimator1).before(objectAnimator2);
        animatorSet.start();

        SearchAdapter.getListener(adapter).onFavoriteAdd(item);
    }
}
