/*
 * Handles one entry row's delete icon by opening a confirmation dialog. It keeps the adapter,
 * entry and bind-time position so the ConfirmDeleteListener it creates can act on them.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.view.View;

import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.model.R;

class DeleteClickListener implements View.OnClickListener {
    final BookmarkItemAdapter adapter;
    final DictItem item;
    final int position;

    DeleteClickListener(BookmarkItemAdapter adapter, DictItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public void onClick(View view) {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, BookmarkItemAdapter.getContext(this.adapter), false, false, new ConfirmDeleteListener(this));
    }
}
