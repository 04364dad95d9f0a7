// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads.MobileAds), an ad service not run
// here: the real SDK calls Google's ad servers as soon as it is initialised. No ad is ever requested, so
// there is nothing to set up and no sound to set.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setAppVolume(float volume) {
    }
}
