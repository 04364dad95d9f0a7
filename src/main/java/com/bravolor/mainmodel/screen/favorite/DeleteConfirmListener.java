/*
 * Performs the delete of a favorite once the user confirms, through the adapter's Listener. On
 * success it updates the adapter's list and the RecyclerView.
 */
package com.bravolor.mainmodel.screen.favorite;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long response = FavoriteAdapter.getListener(clickListener.adapter)
                .onDeleteFavorite(clickListener.item.id, true);
        // Only a positive result counts as success. The item is then removed from the shared list
        // by object identity or equals. Rows from the captured position to the end are rebound so
        // their 1-based numbers shift down. Finally the new count is reported.
        if (response > 0) {
            // Delete successful
            FavoriteAdapter.getDictItems(clickListener.adapter).remove(clickListener.item);
            clickListener.adapter.notifyItemRemoved(clickListener.position);
            clickListener.adapter.notifyItemRangeChanged(clickListener.position, clickListener.adapter.getItemCount());
            FavoriteAdapter.getListener(clickListener.adapter)
                    .updateResultLayout(clickListener.adapter.getItemCount());
        }
    }
}
