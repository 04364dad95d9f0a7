// Stand-in for the Mintegral ad SDK's rewarded video handler: no ad ever fills, so a load reports no
// fill on the main thread and the handler is never ready.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBRewardVideoHandler {
    private RewardVideoListener listener;
    private int mute;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int mute) {
        this.mute = mute;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onVideoLoadFail(null, "no fill");
        });
    }

    public boolean isReady() {
        return false;
    }
}
