/*
 * Reacts to the positive button of the bookmark dialog. It validates the name, then either inserts
 * a new bookmark or updates the one being edited. On success it reports the result to the activity
 * through the ComponentBox and dismisses the dialog. All its inputs come from the
 * DialogShowListener and from the color held in SimpleBookmarkManager.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.content.DialogInterface;
import android.view.View;

import com.bravolor.mainmodel.helper.Action;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.model.R;

class SaveButtonClickListener implements View.OnClickListener {
    final DialogShowListener listener;
    final DialogInterface dialog;

    SaveButtonClickListener(DialogShowListener listener, DialogInterface dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // An empty name puts an error on the field and returns, so the dialog stays open for
        // correction.
        if (listener.text.getText().toString().isEmpty()) {
            // mark edittext as empty
            listener.text.setError(listener.activity.getString(R.string.action_empty_field_error));
            return;
        }

        if (listener.type == SimpleBookmarkManager.TYPE_NEW) {

            Bookmark bookmark = new Bookmark();
            bookmark.title = listener.text.getText().toString().trim();
            bookmark.color = SimpleBookmarkManager.getSelectedColor();
            bookmark.itemsCount = 0;
            // Dates are stored as whole seconds since the epoch, so 5000 ms becomes 5.
            bookmark.createDate = (int) (System.currentTimeMillis() / 1000);
            bookmark.updateDate = (int) (System.currentTimeMillis() / 1000);

            // The helper's result is cast to int and used as the new id. A negative value is
            // treated as failure: the dialog stays open and nothing is sent.
            int response = (int) listener.helper.addBookmark(bookmark);
            if (response < 0) return; // add item didn't work
            bookmark.id = response;

            // send to activity
            if (listener.box != null)
                listener.box.sendProcess(new Action.AddBookmark(6, bookmark));

            dialog.dismiss();
        }
        else if (listener.type == SimpleBookmarkManager.TYPE_EDIT) {

            // If the raw text matches the stored title and the color is unchanged, the dialog just
            // closes without a database write.
            if (listener.text.getText().toString().equals(listener.bookmark.title) &&
                    listener.bookmark.color == SimpleBookmarkManager.getSelectedColor()) {
                dialog.dismiss();
                return;
            }

            // A new Bookmark is built, keeping the original id and createDate, rather than
            // changing the object passed in.
            Bookmark bookmark = new Bookmark();
            bookmark.id = listener.bookmark.id;
            bookmark.title = listener.text.getText().toString().trim();
            bookmark.color = SimpleBookmarkManager.getSelectedColor();
            bookmark.createDate = listener.bookmark.createDate;
            bookmark.updateDate = (int) (System.currentTimeMillis() / 1000);

            long response = listener.helper.updateBookmark(bookmark);
            // Only a result above zero counts as success. Otherwise the dialog stays open and no
            // update action is sent.
            if (response > 0) {
                // successful updating
                if (listener.box != null)
                    listener.box.sendProcess(new Action.UpdateBookmark(6, bookmark));

                dialog.dismiss();
            }

        }

    }
}
