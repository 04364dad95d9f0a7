package com.bravolor.mainmodel.helper;

import android.content.Context;

import com.bravolor.model.R;

/**
 * Toolbar entry with id 3, matching DescriptionToolbarHelper.ID_NOTE.
 */
public class DescriptionToolbarNoteItem extends DescriptionToolbarItem {

    public DescriptionToolbarNoteItem() {
        this.id = DescriptionToolbarHelper.ID_NOTE;
        this.imageResourceId = R.drawable.note;
        this.secondTitleResId = R.string.nav_note_title;
        this.titleResourceId = R.string.nav_note_title;
        this.colorFilter = -1;
    }

    /**
     * An entry with a note shows the icon in the theme's accent colour, one without in grey (-1).
     */
    public void setState(boolean hasNote, Context context) {
        this.colorFilter = (hasNote && context != null) ? Helper.getColorFromAttr(context, R.attr.colorAccent) : -1;
    }
}
