// Stand-in for the Appodeal MobileFuse adapter's ad unit parameters.
package com.appodeal.ads.adapters.mobilefuse

class MobileFuseAdParams(
    val placementId: String,
    val muted: Boolean,
)
