/*
 * Adds to an Intent, when invoked, the item's title as EXTRA_TEXT and a locale as EXTRA_LOCALE
 * that depends on the item's lang value.
 */
package com.bravolor.mainmodel.widget

import android.content.Context
import android.content.Intent

import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DictItem

internal class ExtraTextLocaleConfigurer(
    private val item: DictItem,
    private val context: Context
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putTextAndLocale()
    }
    fun Intent.putTextAndLocale() {
        putExtra("EXTRA_TEXT", item.title)
        // Only lang 1 selects the second-language locale; any other value, 0 included, falls back
        // to the first-language locale.
        putExtra("EXTRA_LOCALE", if(item.lang == 1){
            Configuration.getSecondLanguageLocale(context)
        } else{
            Configuration.getFirstLanguageLocale(context)
        })
    }
}
