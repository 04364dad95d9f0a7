/*
 * Runs when the user accepts the history delete prompt. The listener deletes the entry, and only a
 * result above zero removes the row from the list and refreshes the list and the result layout.
 */
package com.bravolor.mainmodel.screen.search;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final HistoryDeleteClickListener owner;

    DeleteConfirmListener(HistoryDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        long result = SearchAdapter.getListener(owner.adapter).onDeleteHistoryItems(owner.item.id, true);
        if (result > 0) {
            // The position is read before the entry leaves the list, while the holder still maps
            // to its row.
            int position = owner.holder.getAdapterPosition();
            SearchAdapter.getDictItems(owner.adapter).remove(owner.dictItem);
            owner.adapter.notifyItemRemoved(position);
            owner.adapter.notifyItemRangeChanged(position, owner.adapter.getItemCount());
            SearchAdapter.getListener(owner.adapter).updateResultLayout(owner.adapter.getItemCount());
        }
    }
}
