/*
 * A singleton Boolean callback that does nothing with the value it receives.
 */
package com.bravolor.mainmodel.pages

internal object IgnoreBooleanLambda : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) {
    }

}
