// Stand-in for the Mintegral ad SDK's interstitial handler: no ad ever fills, so a load reports no
// fill on the main thread and the handler is never ready.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onResourceLoadFail(null, "no fill");
        });
    }

    public boolean isReady() {
        return false;
    }
}
