// Stand-in for the Mintegral ad SDK's banner listener.
package com.mbridge.msdk.out;

/**
 * The banner view stub never calls any of these.
 */
public interface BannerAdListener {
    void closeFullScreen(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String message);

    void onLoadSuccessed(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
