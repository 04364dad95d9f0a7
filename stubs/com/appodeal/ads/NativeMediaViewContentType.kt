// Stand-in for the Appodeal SDK's native media content types.
package com.appodeal.ads

enum class NativeMediaViewContentType {
    NoVideo
}
