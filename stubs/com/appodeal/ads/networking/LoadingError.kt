// Stand-in for the Appodeal SDK's load errors that network adapters report.
package com.appodeal.ads.networking

enum class LoadingError {
    NoFill,
    InternalError,
    ShowFailed
}
