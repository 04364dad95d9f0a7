// Stand-in for the Appodeal ad SDK's entry point: no ad ever fills, nothing is shown and no network is called.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.utils.Log;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    public static final int REWARDED_VIDEO = 4;

    private static final String TAG = "Appodeal";
    private static Log.LogLevel logLevel;
    private static BannerCallbacks bannerCallbacks;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;

    /**
     * Finishes on the main thread; a banner asked for here is reported to the banner callbacks set
     * by then as failed to load, since nothing fills.
     */
    public static void initialize(Context context, String appKey, int adTypes, ApdInitializationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onInitializationFinished();
            if ((adTypes & BANNER) != 0 && bannerCallbacks != null) {
                if (logLevel == Log.LogLevel.verbose) android.util.Log.v(TAG, "banner: no fill");
                bannerCallbacks.onBannerFailedToLoad();
            }
        });
    }

    public static void setLogLevel(Log.LogLevel level) {
        logLevel = level;
    }

    public static void muteVideosIfCallsMuted(boolean mute) {
    }

    public static BannerView getBannerView(Context context) {
        return new BannerView(context);
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }
}
