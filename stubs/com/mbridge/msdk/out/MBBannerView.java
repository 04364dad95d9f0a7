// Stand-in for the Mintegral ad SDK's banner view: an empty view that stays hidden, since no banner fills.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private BannerAdListener listener;

    public MBBannerView(Activity activity) {
        super(activity);
        setVisibility(View.GONE);
    }

    public void init(BannerSize size, String placementId, String unitId) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
