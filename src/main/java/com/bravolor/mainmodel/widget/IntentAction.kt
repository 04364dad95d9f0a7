/*
 * Widget update requests: change an item's favorite by id, or none.
 */
package com.bravolor.mainmodel.widget

sealed class IntentAction {
    class ChangeFavoriteAction(val itemId: Int) : IntentAction()

    object Nothing : IntentAction()
}
