/*
 * Runs a delete once the user confirms. It asks the listener to permanently delete the entry
 * captured by DeleteClickListener, and only on a positive status removes the entry from the
 * adapter's list and refreshes the rows.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        long status = BookmarkItemAdapter.getListener(this.deleteListener.adapter).onDeleteBookmarkItem(this.deleteListener.item.id, this.deleteListener.item.bookmarkItemId, true);
        if (status > 0) {
            // remove(Object) drops the first element equal to the item.
            BookmarkItemAdapter.getDictItems(this.deleteListener.adapter).remove(this.deleteListener.item);
            this.deleteListener.adapter.notifyItemRemoved(this.deleteListener.position);
            // Rebinds the rows from the removed position onward so their one-based numbers shift
            // down. The listener's updateResultLayout then runs.
            this.deleteListener.adapter.notifyItemRangeChanged(this.deleteListener.position, this.deleteListener.adapter.getItemCount());
            BookmarkItemAdapter.getListener(this.deleteListener.adapter).updateResultLayout();
        }
    }
}
