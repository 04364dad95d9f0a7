package com.bravolor.mainmodel.helper;

import com.bravolor.model.R;

/**
 * Toolbar entry with id 15, matching DescriptionToolbarHelper.ID_SETTING: opens the menu with the
 * other toolbar actions and the toolbar customisation.
 */
public class DescriptionToolbarSettingItem extends DescriptionToolbarItem {

    public DescriptionToolbarSettingItem() {
        this.id = DescriptionToolbarHelper.ID_SETTING;
        this.imageResourceId = R.drawable.ic_dots_vertical_24dp;
        this.secondTitleResId = R.string.action_setting;
        this.titleResourceId = R.string.action_setting;
    }
}
