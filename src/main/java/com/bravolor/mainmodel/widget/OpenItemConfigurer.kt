/*
 * Prepares an Intent to open one item, marked as launched from the widget.
 */
package com.bravolor.mainmodel.widget

import android.content.Intent

import com.bravolor.mainmodel.helper.DictItem

internal class OpenItemConfigurer(
    private val item: DictItem
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putOpenItemExtras()
    }
    fun Intent.putOpenItemExtras() {
        // Because the action carries the id, intents for different items never compare as equal,
        // so their PendingIntents stay distinct despite a shared request code.
        action = "OPEN_ITEM_${item.id}"
        putExtra(DictItem.ITEM_ID, item.id)
        putExtra("FROM_WIDGET", true)
    }
}
