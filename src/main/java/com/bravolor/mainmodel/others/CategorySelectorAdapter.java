/*
 * Shows categories as single-choice checkboxes, remembering the chosen Item and the position of
 * the row last checked. A row is bound as checked when its id equals the chosen item's id. A tap
 * stores the new choice and rebinds both the tapped row and the one checked before, so only one
 * stays checked. Rows with isAdded also show an edit/remove area.
 */
package com.bravolor.mainmodel.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.model.R;

import java.util.ArrayList;

public class CategorySelectorAdapter extends RecyclerView.Adapter<CategorySelectorAdapter.ViewHolder> {
    ArrayList<Item> arrayList = new ArrayList<>();
    /**
     * Matched by id, not by reference, so an Item from elsewhere with the same id also selects a
     * row.
     */
    private Item selectedItem = null;
    /**
     * Position of the checked row, updated both at bind time and on a tap.
     */
    private int oldSelectedPosition = 0;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_selector_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategorySelectorAdapter.ViewHolder holder, int position) {
        Item item = arrayList.get(position);
        holder.operationLayout.setVisibility(item.isAdded ? View.VISIBLE : View.GONE);

        holder.checkBox.setText(arrayList.get(position).title);
        holder.checkBox.setChecked(selectedItem != null && arrayList.get(position).id == selectedItem.id);
        // Recording this while binding lets a choice made through setSelectedPosition be unchecked
        // by the next tap.
        if (holder.checkBox.isChecked()) {
            oldSelectedPosition = position;
        }
        // Reads the position when the click happens, not the one bound earlier. Example: row 2 is
        // checked and row 5 is tapped, so rows 5 and 2 are rebound and 5 becomes the old position.
        holder.itemView.setOnClickListener(v -> {
            selectedItem = arrayList.get(holder.getBindingAdapterPosition());
            notifyItemChanged(holder.getBindingAdapterPosition());
            notifyItemChanged(oldSelectedPosition);
            oldSelectedPosition = holder.getBindingAdapterPosition();
        });
        holder.editButton.setOnClickListener(v -> {
        });
        holder.removeButton.setOnClickListener(v -> {
        });
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Copies the given items; no change notification is sent from here.
     */
    public void setArrayList(ArrayList<Item> arrayList) {
        this.arrayList.clear();
        this.arrayList.addAll(arrayList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        View operationLayout;
        View editButton;
        View removeButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            operationLayout = itemView.findViewById(R.id.operation_layout);
            editButton = itemView.findViewById(R.id.edit_button);
            removeButton = itemView.findViewById(R.id.remove_button);
        }
    }

    public static class Item {
        public int id;
        public String title;
        public boolean isNew = false;
        public boolean isAdded = false;

        /**
         * isAdded is false here, which hides the edit/remove area.
         */
        public Item(int id, String title, boolean isNew) {
            this.id = id;
            this.title = title;
            this.isNew = isNew;
            this.isAdded = false;
        }

        public Item(int id, String title, boolean isNew, boolean isAdded) {
            this.id = id;
            this.title = title;
            this.isNew = isNew;
            this.isAdded = isAdded;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", isNew=" + isNew +
                    '}';
        }
    }

    public Item getSelectedItem() {
        return selectedItem;
    }

    /**
     * Sets the choice by item despite the name; rows show it on their next bind.
     */
    public void setSelectedPosition(Item selectedItem) {
        this.selectedItem = selectedItem;
    }
}
