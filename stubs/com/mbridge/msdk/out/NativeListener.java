// Stand-in for the Mintegral ad SDK's native ad listener.
package com.mbridge.msdk.out;

import java.util.List;

public interface NativeListener {
    interface NativeAdListener {
        void onAdClick(Campaign campaign);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSource);

        void onAdLoaded(List<?> campaigns, int position);
    }
}
