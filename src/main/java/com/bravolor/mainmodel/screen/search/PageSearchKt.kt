/*
 * Declares a page fragment that reports Configuration.SEARCH_PAGE_ID as its id and itself
 * implements the SearchAdapter, EditManager edit-dialog, TextWatcher, touch and long-click
 * callback interfaces. Because of this, one instance can be handed to each of those sources as its
 * listener, and every event reaches it as an override on this class, where any state those
 * handlers share also lives.
 */
package com.bravolor.mainmodel.screen.search

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import com.bravolor.mainmodel.dialogs.EditManager
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DictItem
import com.bravolor.mainmodel.helper.FragmentConnection

class PageSearchKt : FragmentConnection(), SearchAdapter.Listener, EditManager.EditDialogListener,
    TextWatcher, View.OnTouchListener, View.OnLongClickListener {
    /**
     * Returns a constant kept in Configuration next to the other page ids used in this code, such
     * as TRAINING_HOME_PAGE_ID, FAVORITE_PAGE_ID and HISTORY_PAGE_ID.
     */
    override fun getFragmentId(): Int {
        return Configuration.SEARCH_PAGE_ID
    }

    override fun itemEdited(dictItem: DictItem?) {
    }

    override fun itemDeleted(itemId: Int) {
    }

    override fun itemUpdated(dictItem: DictItem?) {
    }

    override fun itemRestored(item: DictItem?) {
    }

    override fun onDictItemClick(position: Int) {
    }

    override fun onCheckBoxClicked(itemHolder: SearchAdapter.DictItemHolder?) {
    }

    override fun onListItemSelect(itemHolder: SearchAdapter.DictItemHolder?) {
    }

    override fun onFavoriteAdd(item: DictItem?) {
        TODO("Not yet implemented")
    }

    override fun onAddBookmark(item: DictItem?) {
    }

    override fun onDeleteHistoryItems(itemId: Int, userInput: Boolean): Long {
        TODO("Not yet implemented")
    }

    override fun updateResultLayout(count: Int) {
        TODO("Not yet implemented")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        TODO("Not yet implemented")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        TODO("Not yet implemented")
    }

    override fun afterTextChanged(s: Editable?) {
        TODO("Not yet implemented")
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        TODO("Not yet implemented")
    }

    override fun onLongClick(v: View?): Boolean {
        TODO("Not yet implemented")
    }
}
