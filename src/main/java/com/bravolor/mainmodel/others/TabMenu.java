/*
 * Holds one tab page's settings: icon, title, page id, order position, and the locked, enabled,
 * active and visibility flags. Adapters read and flip these fields directly while the user toggles
 * or reorders tabs. isChanged marks the entries the user has touched. Order positions are loaded
 * from and saved to Configuration by page id.
 */
package com.bravolor.mainmodel.others;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.model.R;
import com.woxthebox.draglistview.DragItem;

public class TabMenu {
    public int icon;
    public boolean visibility = false;
    public boolean isChanged = false;
    public int pageId;
    public int orderId;
    public boolean locked=false;
    public String key;
    public String title;
    public boolean active;
    public boolean enabled;
    public TabMenu() {
    }

    /**
     * A locked page is created disabled, because enabled is set to !locked; visibility and
     * isChanged keep their false defaults.
     */
    public TabMenu(int pageId, String title, int iconId, boolean locked, boolean active) {

        this.pageId = pageId;
        this.title = title;
        icon = iconId;
        this.locked=locked;
        enabled=!locked;
        this.active = active;
    }

    /**
     * The key argument becomes the title and the key field is left unset; locked stays false
     * whatever enabled is.
     */
    public TabMenu(String key, int iconId, boolean enabled, boolean active, boolean visibility) {
        title = key;
        icon = iconId;
        this.enabled = enabled;
        this.active = active;
        this.visibility = visibility;
    }

    /**
     * Loads the stored order position for this pageId into orderId.
     */
    public void updateOrderId(Context context){
        orderId=Configuration.getPageOrderId(context,pageId);
    }

    /**
     * Saves id as this page's order position but leaves the orderId field unchanged; the
     * one-argument form reloads it.
     */
    public void updateOrderId(Context context,int id){
        Configuration.setPageOrderId(context,pageId,id);
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public String toString() {
        return "#" + key + ";\t\t isActive:" + isActive() + "; isEnabled:" + isEnabled();
    }

    public static class TabMenuDragItem extends DragItem {

        public TabMenuDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Reads the TabMenu from the clicked row's tag, so each row view must be tagged with
            // its item before a drag starts.
            TabMenu item = (TabMenu) clickedView.getTag();
            ((ImageView) dragView.findViewById(R.id.tab_icon)).setImageResource(item.icon);
            ((TextView) dragView.findViewById(R.id.filter_title)).setText(item.title);
            // Matches the row binding: disabled items show the lock instead of the switch, and
            // enabled ones show the switch checked to match active.
            if (!item.isEnabled()) {
                dragView.findViewById(R.id.tab_switch).setVisibility(View.GONE);
                dragView.findViewById(R.id.tab_lock).setVisibility(View.VISIBLE);
                dragView.setEnabled(false);
            } else {
                dragView.findViewById(R.id.tab_switch).setVisibility(View.VISIBLE);
                dragView.findViewById(R.id.tab_lock).setVisibility(View.GONE);
                ((SwitchCompat) dragView.findViewById(R.id.tab_switch)).setChecked(item.isActive());
                dragView.setEnabled(true);
            }
            // Gives the lifted copy a fixed gray background.
            dragView.findViewById(R.id.mainLayout).setBackgroundColor(dragView.getResources().getColor(R.color.gray_600));

        }
    }
}
