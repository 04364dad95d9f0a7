package com.bravolor.mainmodel.ad

/**
 * The callback for failed ad show event
 */
internal class RewardedFailureCallback(
        private val event: RewardedAdEvent?
) : (Boolean) -> Unit {
    /**
     * Only a false result reaches the event. True is ignored, and a null event makes every call a
     * no-op.
     */
    override fun invoke(adShow: Boolean) {
        if (!adShow)
            event?.onError()
    }
}
