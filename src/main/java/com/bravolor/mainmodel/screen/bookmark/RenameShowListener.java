/*
 * Once the rename dialog is shown, installs RenameClickListener on its positive button. It holds
 * the adapter, dialog, field, bookmark and position that the click handler reads.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

class RenameShowListener implements DialogInterface.OnShowListener {
    final BookmarkAdapter adapter;
    final AlertDialog dialog;
    final EditText editText;
    final Bookmark bookmark;
    final int position;

    RenameShowListener(BookmarkAdapter adapter, AlertDialog dialog, EditText editText, Bookmark bookmark, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.editText = editText;
        this.bookmark = bookmark;
        this.position = position;
    }

    public void onShow(DialogInterface dialogInterface) {
        // The button is fetched only after show. Replacing its listener bypasses the dialog's
        // automatic dismiss, so RenameClickListener decides when the dialog closes.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new RenameClickListener(this));
    }
}
