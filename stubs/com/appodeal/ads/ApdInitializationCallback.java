// Stand-in for the Appodeal SDK's initialization callback.
package com.appodeal.ads;

public interface ApdInitializationCallback {
    void onInitializationFinished();
}
