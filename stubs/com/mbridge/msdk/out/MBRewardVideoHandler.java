// Stand-in for the Mintegral ad SDK's rewarded video handler: no ad ever fills, so it is never ready.
package com.mbridge.msdk.out;

import android.content.Context;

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

    public boolean isReady() {
        return false;
    }
}
