/*
 * Shows TabMenu entries in a plain list. Each enabled row has a switch that turns its tab on or
 * off, and each disabled row shows a lock icon. Toggling a switch, directly or by tapping the row,
 * writes active and isChanged on that TabMenu and sets the adapter-wide isChanged flag. getKeySet
 * then collects the keys of the active entries.
 */
package com.bravolor.mainmodel.others;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.bravolor.model.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TabVisibilityAdapter extends ArrayAdapter<TabMenu> {

    private final Activity context;
    int colorId = Color.parseColor("#009688");
    public boolean isChanged = false;
    public List<TabMenu> tabPages;

    public TabVisibilityAdapter(Activity context, List<TabMenu> tabPages) {
        super(context, R.layout.list_search_filter, tabPages);
        this.context = context;
        this.tabPages = tabPages;
        isChanged = false;
    }

    /**
     * Returns the keys of active entries only. Duplicate keys collapse into one, and an entry with
     * a null key adds a null element.
     */
    public Set<String> getKeySet() {
        Set<String> result = new HashSet<>();
        for (TabMenu menu : tabPages)
            if (menu.isActive())
                result.add(menu.key);
        return result;
    }

    @NonNull
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolderItem vh;
        TabMenu tabMenu = tabPages.get(position);
        // Only new rows are inflated, with their child views cached in a holder; recycled rows
        // reuse the holder stored in their tag.
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.list_search_filter, parent, false);
            vh = new ViewHolderItem();
            vh.icon = view.findViewById(R.id.tab_icon);
            vh.title = view.findViewById(R.id.filter_title);
            vh.switcher = view.findViewById(R.id.tab_switch);
            vh.lockIcon = view.findViewById(R.id.tab_lock);
            view.setTag(vh);
        } else vh = (ViewHolderItem) view.getTag();
        vh.title.setText(tabMenu.title);
        vh.icon.setImageResource(tabMenu.icon);
        vh.icon.setColorFilter(colorId, PorterDuff.Mode.SRC_IN);
        if (!tabMenu.isEnabled()) {
            vh.switcher.setVisibility(View.GONE);
            vh.lockIcon.setVisibility(View.VISIBLE);
            view.setEnabled(false);
        } else {
            vh.switcher.setVisibility(View.VISIBLE);
            vh.lockIcon.setVisibility(View.GONE);
            // Clearing the old listener first stops setChecked from firing the handler of the
            // TabMenu this recycled row showed before.
            vh.switcher.setOnCheckedChangeListener(null);
            vh.switcher.setChecked(tabMenu.isActive());
            view.setEnabled(true);
        }
        // Attached for every row and bound to this position's TabMenu, so a toggle updates the
        // right item.
        vh.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChanged = true;
                tabMenu.setActive(isChecked);
                tabMenu.setChanged(true);
            }
        });
        final ViewHolderItem holder = vh;
        // Tapping the row flips the switch, which fires the change listener above, so row taps and
        // switch taps update the item the same way.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.switcher.setChecked(!holder.switcher.isChecked());
            }
        });
        return view;
    }

    public static class ViewHolderItem {
        public ImageView icon, lockIcon;
        public TextView title;
        public SwitchCompat switcher;
    }
}
