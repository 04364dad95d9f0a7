/*
 * Nests a favorite-change request and Nothing, both typed as IntentAction.
 */
package com.bravolor.mainmodel.widget

sealed class IntentAction1 {
    class ChangeFavoriteAction(val itemId: Int) : IntentAction()

    object Nothing : IntentAction()
}
