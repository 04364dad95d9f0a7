package com.bravolor.mainmodel.helper;

/**
 * Read-aloud toolbar entry (ID_TTS_TITLE or ID_TTS_DESCRIPTION); shows a progress bar while
 * running.
 */
public class DescriptionToolbarTTSItem extends DescriptionToolbarItem {

    public DescriptionToolbarTTSItem(int id, int imageResourceId, int titleId, int secondTitleId) {
        super(id, imageResourceId, titleId, secondTitleId);
    }
}
