/*
 * Feeds a drag-and-drop list of toolbar items. It binds each item's title, icon and active flag
 * into an inflated row, and a tap on the row toggles that flag. The constructor fixes the row
 * layout and drag settings that onCreateViewHolder and each ItemViewHolder read later.
 */
package com.bravolor.mainmodel.dialogs.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolor.mainmodel.dialogs.DescriptionToolbarManager;
import com.bravolor.model.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;

public class ItemAdapter extends DragItemAdapter<DescriptionToolbarManager.ToolbarItem, ItemAdapter.ItemViewHolder> {

    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;

    public ItemAdapter(List<DescriptionToolbarManager.ToolbarItem> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        // Stable ids are turned on before the list is set, so rows can be tracked by
        // getUniqueItemId while they move; the id comes from each item's id field and should
        // differ between items.
        setHasStableIds(true);
        setItemList(list);
    }

    @Override
    public long getUniqueItemId(int position) {
        return mItemList.get(position).id;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final DescriptionToolbarManager.ToolbarItem item = mItemList.get(position);

        holder.text.setText(item.titleResId);
        holder.icon.setImageResource(item.iconResId);

        holder.itemView.setTag(mItemList.get(position));
        holder.checkBox.setChecked(mItemList.get(position).isActive);
        // Skips the check animation, so a recycled row shows its new state at once instead of
        // animating from the previous item's state.
        holder.checkBox.jumpDrawablesToCurrentState();

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                // Writes the toggled state back into the bound item, so the ToolbarItem objects
                // hold the user's choice.
                item.isActive = holder.checkBox.isChecked();
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends DragItemAdapter.ViewHolder {

        View itemLayout;
        ImageView icon;
        TextView text;
        CheckBox checkBox;

        ItemViewHolder(final View itemView) {
            // Passes the adapter's grab-handle id and long-press flag to the library holder, which
            // is why this holder is an inner class.
            super(itemView, mGrabHandleId, mDragOnLongPress);
            itemLayout = itemView.findViewById(R.id.item_layout);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
