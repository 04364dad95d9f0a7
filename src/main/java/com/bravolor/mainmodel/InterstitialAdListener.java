/*
 * Forwards a successful interstitial ad event to the owning MainActivity so it resets its
 * interstitial cache; errors are ignored.
 */
package com.bravolor.mainmodel;

import com.bravolor.mainmodel.ad.InterstitialAdEvent;

class InterstitialAdListener implements InterstitialAdEvent {

    final MainActivity activity;

    InterstitialAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess() {
        MainActivity.resetInterstitialCacheOf(this.activity);
    }

    @Override
    public void onError() {
    }
}
