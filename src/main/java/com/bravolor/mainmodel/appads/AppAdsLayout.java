package com.bravolor.mainmodel.appads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The in-house "ad" panel of the description page, promoting one of our apps (AppAds).
 */
public class AppAdsLayout extends LinearLayout {

    public AppAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the app AppAds promotes now (its url, else its store page) and counts the click.
     */
    public void request() {
        AppItem item = AppAds.getInstance(getContext()).getPromotedApp();
        if (item == null)
            return;
        String url = item.url != null && !item.url.isEmpty() ? item.url : "market://details?id=" + item.packageId;
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        AppAds.updateClickEvent(item.token(), getContext());
    }

    public void close() {
        setVisibility(GONE);
    }
}
