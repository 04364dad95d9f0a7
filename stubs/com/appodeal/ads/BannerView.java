// Stand-in for the Appodeal SDK's banner view: an empty view that stays hidden, since no banner fills.
package com.appodeal.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }
}
