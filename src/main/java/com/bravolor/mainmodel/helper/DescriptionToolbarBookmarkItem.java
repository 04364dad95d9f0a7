package com.bravolor.mainmodel.helper;

import com.bravolor.model.R;

/**
 * Toolbar entry with id 2, matching DescriptionToolbarHelper.ID_BOOKMARK.
 */
public class DescriptionToolbarBookmarkItem extends DescriptionToolbarItem {

    public DescriptionToolbarBookmarkItem() {
        this.id = DescriptionToolbarHelper.ID_BOOKMARK;
        this.imageResourceId = R.drawable.ic_bookmark_outline_24dp;
        this.secondTitleResId = R.string.flashcard_set_bookmark;
        this.titleResourceId = R.string.nav_bookmark_title;
    }

    /**
     * false (the entry is in no bookmark group) shows the outline in grey (-1).
     */
    public void setState(boolean newState) {
        this.imageResourceId = (newState) ? R.drawable.bookmark : R.drawable.ic_bookmark_outline_24dp;
        this.colorFilter = (newState) ? -2 : -1;
    }

    /**
     * The entry is in count bookmark groups: the filled bookmark in the colour of the first group.
     */
    public void setState(int count, int color) {
        setState(count > 0);
        if (count > 0) {
            this.colorFilter = color;
        }
    }
}
