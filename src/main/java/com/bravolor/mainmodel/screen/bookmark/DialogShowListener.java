/*
 * Carries everything the bookmark name dialog's save step needs: the dialog, the name field, the
 * activity, the dialog type, the database helper, the component box and the edited bookmark. Once
 * the dialog is shown, it replaces the positive button's click handling with a
 * SaveButtonClickListener. Because of that, the save handler decides when the dialog closes. It
 * can keep the dialog open on an empty name or a failed save.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.DatabaseHelper;

class DialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final EditText text;
    final Activity activity;
    final @SimpleBookmarkManager.DialogType int type;
    final DatabaseHelper helper;
    final ComponentBox box;
    final Bookmark bookmark;

    DialogShowListener(AlertDialog dialog, EditText text, Activity activity, int type, DatabaseHelper helper, ComponentBox box, Bookmark bookmark) {
        this.dialog = dialog;
        this.text = text;
        this.activity = activity;
        this.type = type;
        this.helper = helper;
        this.box = box;
        this.bookmark = bookmark;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The button is only available once the dialog has been created and shown. That is why the
        // handler is attached here rather than when the dialog is built.
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new SaveButtonClickListener(this, dialogInterface));
    }
}
