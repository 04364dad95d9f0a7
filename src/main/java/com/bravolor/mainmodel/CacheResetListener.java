/*
 * Interstitial ad callback that, on success, makes the given activity reset its stored
 * interstitial request count and last request time.
 */
package com.bravolor.mainmodel;

import com.bravolor.mainmodel.ad.InterstitialAdEvent;

class CacheResetListener implements InterstitialAdEvent {
    final SinglePageActivity activity;
    CacheResetListener(SinglePageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        activity.resetInterstitialAdCache();

    }

    @Override
    public void onError() {
    }
}
