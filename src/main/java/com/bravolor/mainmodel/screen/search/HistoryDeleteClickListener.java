/*
 * Click handler for a history row's delete control. It opens a confirmation dialog in the
 * adapter's context. On acceptance, a DeleteConfirmListener uses this object's adapter, entry and
 * holder to do the removal.
 */
package com.bravolor.mainmodel.screen.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.HistoryItem;
import com.bravolor.model.R;

class HistoryDeleteClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final HistoryItem item;
    /**
     * The same list entry as item, typed as DictItem so it can be removed from the adapter's list.
     */
    final DictItem dictItem;
    final RecyclerView.ViewHolder holder;

    HistoryDeleteClickListener(
            SearchAdapter adapter, HistoryItem item, DictItem dictItem, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.dictItem = dictItem;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0,
                SearchAdapter.getContext(adapter), false, false, new DeleteConfirmListener(this));
    }
}
