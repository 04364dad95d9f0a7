/*
 * Banner events a provider reports; MainActivity shows or hides its ad container on them.
 */
package com.bravolor.mainmodel.ad

interface AdListener {
    fun onAdLoaded()

    fun onAdLoadFailed(errorCode: Int)

    fun onAdClicked()

    fun onDestroy()
}
