/*
 * Backs a draggable RecyclerView list of TabMenu entries. The user can reorder tabs by a grab
 * handle or long press and switch each enabled tab on or off. Rows follow the same rules as the
 * list adapter: enabled items show a switch, disabled ones a lock icon. A toggle sets active and
 * isChanged on the item and the adapter's isChanged. Each row view is tagged with its TabMenu so
 * the drag item can draw the lifted copy.
 */
package com.bravolor.mainmodel.others;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.model.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;

public class TabVisibilityRecyclerViewAdapter extends DragItemAdapter<TabMenu, TabVisibilityRecyclerViewAdapter.TabViewHolder> {
    public boolean isChanged = false;
    public boolean isOrderChanged = false;
    /**
     * Starting value only; the constructor replaces it with the configured primary color.
     */
    private int colorId = Color.parseColor("#009688");
    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;

    public TabVisibilityRecyclerViewAdapter(List<TabMenu> list, int layoutId, int grabHandleId, boolean dragOnLongPress, Context context) {
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        isChanged = false;
        isOrderChanged = false;
        // Stable ids are turned on before the list is set. They come from pageId, so the pageIds
        // in the list must be distinct for rows to be tracked during drags.
        setHasStableIds(true);
        setItemList(list);
        colorId =Configuration.getPrimaryColor(context);
    }

    @Override
    public long getUniqueItemId(int position) {
        // For example, page 3 keeps id 3 wherever it is dragged.
        return mItemList.get(position).pageId;
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TabMenu tabMenu = mItemList.get(position);
        holder.title.setText(tabMenu.getTitle());
        holder.icon.setImageResource(tabMenu.getIcon());
        holder.icon.setColorFilter(colorId, PorterDuff.Mode.SRC_IN);
        // TabMenuDragItem reads this tag when a drag starts.
        holder.itemView.setTag(mItemList.get(position));
        if (!tabMenu.isEnabled()) {
            holder.switcher.setVisibility(View.GONE);
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.switcher.setVisibility(View.VISIBLE);
            holder.lockIcon.setVisibility(View.GONE);
            // Detaching the listener before setChecked stops a recycled holder from toggling the
            // item it was bound to earlier.
            holder.switcher.setOnCheckedChangeListener(null);
            holder.switcher.setChecked(tabMenu.isActive());
            holder.itemView.setEnabled(true);
        }
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChanged = true;
                tabMenu.setActive(isChecked);
                tabMenu.setChanged(true);
            }
        });
        // The tap target is mainLayout, not the item view; flipping the switch triggers the change
        // listener above.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.switcher.setChecked(!holder.switcher.isChecked());
            }
        });
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);
        return new TabViewHolder(view);
    }

    class TabViewHolder extends DragItemAdapter.ViewHolder {
        ImageView icon, lockIcon;
        TextView title;
        SwitchCompat switcher;
        View mainLayout;

        TabViewHolder(final View itemView) {
            // Passes the grab handle id and the long-press flag, so the base holder decides how a
            // drag starts.
            super(itemView, mGrabHandleId, mDragOnLongPress);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            icon = itemView.findViewById(R.id.tab_icon);
            title = itemView.findViewById(R.id.filter_title);
            switcher = itemView.findViewById(R.id.tab_switch);
            lockIcon = itemView.findViewById(R.id.tab_lock);
        }
    }


}
