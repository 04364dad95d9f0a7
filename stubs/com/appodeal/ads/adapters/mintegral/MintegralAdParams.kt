// Stand-in for the Appodeal Mintegral adapter's ad unit parameters.
package com.appodeal.ads.adapters.mintegral

class MintegralAdParams(
    val placementId: String,
    val unitId: String,
    val muted: Boolean,
)
