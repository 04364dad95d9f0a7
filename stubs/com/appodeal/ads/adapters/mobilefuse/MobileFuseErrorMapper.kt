// Stand-in for the Appodeal MobileFuse adapter's error mapper: a show failure stays one, every
// other error fails the load.
package com.appodeal.ads.adapters.mobilefuse

import com.appodeal.ads.networking.LoadingError
import com.mobilefuse.sdk.AdError

object MobileFuseErrorMapper {
    fun toLoadingError(error: AdError): LoadingError =
        if (error.errorCode == AdError.SHOW_FAILED) LoadingError.ShowFailed else LoadingError.InternalError

    fun mapError(error: AdError): LoadingError = toLoadingError(error)
}
