// Stand-in for the MobileFuse ad SDK's interstitial: no ad ever fills, so it is never loaded.
package com.mobilefuse.sdk;

import android.content.Context;

public class MobileFuseInterstitialAd {
    private Listener listener;
    private boolean muted;

    public MobileFuseInterstitialAd(Context context, String placementId) {
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * No fill is reported at once, inside this call. The real SDK answers later, after its ad
     * request.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdNotFilled();
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public interface Listener {
        void onAdLoaded();

        void onAdNotFilled();

        void onAdRendered();

        void onAdClicked();

        void onAdError(AdError error);

        void onAdExpired();

        void onAdClosed();
    }
}
