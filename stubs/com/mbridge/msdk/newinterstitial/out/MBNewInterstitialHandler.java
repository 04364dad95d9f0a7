// Stand-in for the Mintegral ad SDK's interstitial handler: no ad ever fills, so it is never ready.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBNewInterstitialHandler {
    private NewInterstitialListener listener;
    private int mute;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    public boolean isReady() {
        return false;
    }
}
