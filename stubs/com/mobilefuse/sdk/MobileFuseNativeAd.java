// Stand-in for the MobileFuse ad SDK's native ad: no ad ever fills.
package com.mobilefuse.sdk;

import android.app.Activity;

public class MobileFuseNativeAd {
    private Listener listener;

    public MobileFuseNativeAd(Activity activity, String placementId) {
    }

    public void setAdListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * No fill is reported at once, inside this call. The real SDK answers later, after its
     * request.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdNotFilled();
        }
    }

    public interface Listener {
        void onAdLoaded();

        void onAdNotFilled();

        void onAdRendered();

        void onAdClicked();

        void onAdError(AdError error);

        void onAdExpired();
    }
}
