/*
 * Handles the delete control on a favorite row by asking the user to confirm. It passes a
 * DeleteConfirmListener that carries this adapter, the item and the row position, so the confirmed
 * delete knows which entry to remove.
 */
package com.bravolor.mainmodel.screen.favorite;

import android.view.View;

import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.model.R;

class DeleteClickListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    final DictItem item;
    final int position;

    DeleteClickListener(FavoriteAdapter adapter, DictItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0,
                FavoriteAdapter.getContext(adapter), false, false, new DeleteConfirmListener(this));
    }
}
