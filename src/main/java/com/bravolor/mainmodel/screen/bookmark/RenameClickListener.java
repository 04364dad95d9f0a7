/*
 * Validates and applies a bookmark rename when the rename dialog's positive button is tapped.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.view.View;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.model.R;

class RenameClickListener implements View.OnClickListener {
    final RenameShowListener showListener;

    RenameClickListener(RenameShowListener showListener) {
        this.showListener = showListener;
    }

    public void onClick(View view) {
        String title = showListener.editText.getText().toString();
        // An empty field shows an error and returns without dismissing, so the text can be
        // corrected. A title of only spaces is not empty and passes.
        if (title.isEmpty()) {
            showListener.editText.setError(BookmarkAdapter.getContext(showListener.adapter).getResources().getString(R.string.action_empty_field_error));
            return;
        }
        // An unchanged title just closes the dialog. A new title is written into the shared
        // Bookmark before the listener runs, then the row is rebound and an analytics event is
        // logged. The listener's boolean result is not checked.
        if (!title.equals(showListener.bookmark.title)) {
            showListener.bookmark.title = title;
            BookmarkAdapter.getListener(showListener.adapter).onRenameBookmark(showListener.bookmark);
            showListener.adapter.notifyItemChanged(showListener.position);
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.BOOKMARK, AnalyticHelper.ACTION.RENAME, BookmarkAdapter.getContext(showListener.adapter));
        }
        showListener.dialog.dismiss();
    }
}
