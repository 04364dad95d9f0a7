/*
 * Holds one toolbar entry of the description screen. Its icon, titles and tooltip text are
 * resource ids set at construction. Its enabled flag, active state and order are copied from
 * Configuration by updateStatus. Identity is the id alone, so equals and hashCode make a list or
 * set treat two instances with the same id as one item.
 */
package com.bravolor.mainmodel.helper;

import android.app.Activity;
import android.graphics.Color;

import com.bravolor.model.R;

public class DescriptionToolbarItem {


    public int id;
    public int imageResourceId;
    public int titleResourceId;
    public int secondTitleResId;
    public int layoutBackground = com.bravolor.model.R.drawable.shape_button_background;
    public int orderId;
    public int tooltipTextId = 0;
    public int colorFilter = Color.WHITE;
    private boolean isEnabled;
    private boolean isActive;
    private boolean isRunning = false;
    public boolean isCustomizable = false;
    public boolean isLongPressEnabled = true;
    private boolean showTooltip = false;

    public DescriptionToolbarItem() {
    }

    public DescriptionToolbarItem(int id) {
        this.id = id;
    }


    public DescriptionToolbarItem(int id, int imageResourceId, int titleId, int secondTitleId) {
        this.id = id;
        this.imageResourceId = imageResourceId;
        this.titleResourceId = titleId;
        this.secondTitleResId = secondTitleId;
    }

    /**
     * Only this constructor sets isCustomizable, showTooltip and tooltipTextId; the others leave
     * them at false, false and 0.
     */
    public DescriptionToolbarItem(int id, int imageResourceId, int titleId, int secondTitleId, boolean isCustomizable, boolean showTooltip, int tooltipTextId) {
        this.id = id;
        this.imageResourceId = imageResourceId;
        this.titleResourceId = titleId;
        this.secondTitleResId = secondTitleId;
        this.isCustomizable = isCustomizable;
        this.showTooltip = showTooltip;
        this.tooltipTextId = tooltipTextId;
    }

    /**
     * Any value of zero or above is returned as is, including the default 0; only a negative id
     * falls back to the empty_string resource.
     */
    public int getTooltipTextId() {
        if (tooltipTextId > -1) {
            return tooltipTextId;
        }
        return com.bravolor.model.R.string.empty_string;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    /**
     * isEnabled, isActive and orderId hold their defaults (false, false, 0) or the last copied
     * values until this is called with the item's id.
     */
    public void updateStatus(Activity activity) {
        isEnabled = Configuration.getToolbarItemStatus(activity, id);
        isActive = Configuration.getToolbarItemState(activity, id);
        orderId = Configuration.getOrderId(activity, id);
    }

    public boolean isTooltipShowed(Activity activity) {
        return Configuration.getToolbarItemTooltipShowedState(activity, id);
    }

    /**
     * Only ever stores true; the flag is kept per id through Configuration.
     */
    public void setTooltipShowed(Activity activity) {
        Configuration.setToolbarItemTooltipShowedState(activity, id, true);
    }

    public boolean showTooltip() {
        return showTooltip;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DescriptionToolbarItem)) return false;
        DescriptionToolbarItem that = (DescriptionToolbarItem) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
