/*
 * The two outcomes an interstitial request reports back: success or error.
 */
package com.bravolor.mainmodel.ad

interface InterstitialAdEvent {
    fun onSuccess()

    fun onError()
}
