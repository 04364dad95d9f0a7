/*
 * Each rewarded video restarts the ad-free window: onRewarded stores the current time through
 * Configuration and tells the optional listener. isAdsRemoved measures from that stored moment.
 * reset stores 0, which puts the last reward at the epoch. onError does nothing.
 */
package com.bravolor.mainmodel.helper.Ads;

import android.content.Context;

import com.bravolor.mainmodel.ad.RewardedAdEvent;
import com.bravolor.mainmodel.helper.Configuration;

/**
 * Remembers the reward of a watched rewarded video: ads stay removed for the interval
 * Configuration gives, counted from the moment of the reward.
 */
public class RewardedVideoHelper implements RewardedAdEvent {
    private static final String REWARD_TIME = "rewarded_video_reward_time";

    private final Context context;
    private final Listener listener;

    public RewardedVideoHelper(Context context) {
        this(context, null);
    }

    public RewardedVideoHelper(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void reset() {
        Configuration.setLastValue(context, REWARD_TIME, 0L);
    }

    public boolean isAdsRemoved() {
        long rewardTime = Configuration.getLastValue(context, REWARD_TIME, 0L);
        // The interval is in seconds, so it is scaled to milliseconds as a long. For example, with
        // 3600 seconds, ads stay removed until 3,600,000 ms after the reward.
        return System.currentTimeMillis() - rewardTime < Configuration.getAdsDisabledIntervalWithReward(context) * 1000L;
    }

    @Override
    public void onRewarded() {
        Configuration.setLastValue(context, REWARD_TIME, System.currentTimeMillis());
        // The one-argument constructor leaves the listener null.
        if (listener != null)
            listener.onRewarded();
    }

    @Override
    public void onError() {
    }

    public interface Listener {
        void onRewarded();

        void onRewardedAdLoaded();
    }
}
