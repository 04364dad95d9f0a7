/*
 * Writes the item's id under the "item_id" extra into any Intent it is invoked on.
 */
package com.bravolor.mainmodel.widget

import android.content.Intent

import com.bravolor.mainmodel.helper.DictItem

internal class ItemIdConfigurer(
    private val item: DictItem
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putItemId()
    }
    fun Intent.putItemId() {
        putExtra("item_id", item.id)
    }
}
