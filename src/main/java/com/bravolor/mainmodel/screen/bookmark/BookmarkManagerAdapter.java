/*
 * Lists bookmarks as rows with a title, an item count, an optional colour icon and a checkbox, and
 * tracks which ones are ticked. Ticked state is kept by bookmark id in a SparseBooleanArray, which
 * the hosting screen reads and writes directly through getSelectedIds. Tapping either the row or
 * the checkbox area toggles the id, updates the checkbox and, in adding mode, shifts the shown
 * count by one, then tells the listener.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.model.R;

import java.util.List;

public class BookmarkManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  public interface Listener {

    void onBookmarkClicked(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position);
  }

  Context context;

  List<Bookmark> bookmarks;

  Listener listener;

  /**
   * Keys are bookmark ids, not positions, so ticks survive insertions and reordering; an unticked
   * id is deleted rather than stored as false.
   */
  private SparseBooleanArray mSelectedItemsIds;

  /**
   * When enabled, ticking or unticking changes the displayed count to preview the effect of adding
   * the item.
   */
  private boolean addingModeEnabled = false;
  public BookmarkManagerAdapter(Context context, Listener listener, List<Bookmark> bookmarks) {
    mSelectedItemsIds = new SparseBooleanArray();
    this.context = context;
    this.listener = listener;
    this.bookmarks = bookmarks;
  }

  @Override
  public int getItemCount() {
    return bookmarks.size();
  }

  /**
   * Each bind installs fresh click handlers that capture this row's bookmark, so a recycled view
   * never toggles a previous bookmark.
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

    final Bookmark bookmark = bookmarks.get(position);
    final BookmarkViewHolder viewHolder = (BookmarkViewHolder) holder;

    viewHolder.titleView.setText(bookmark.title);
    viewHolder.countView.setText(bookmark.itemsCount + "");

    // A colour of -1 hides the icon.
    if (bookmark.color == -1)
      viewHolder.iconView.setVisibility(View.GONE);
    else {
      viewHolder.iconView.setVisibility(View.VISIBLE);
      viewHolder.iconView.setColorFilter(bookmark.color);
    }

    viewHolder.itemView.setClickable(true);
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Toggles the tick: a ticked id is removed and the box cleared, otherwise the id is stored
        // and the box checked.
        if (mSelectedItemsIds.get(bookmark.id)) {
          mSelectedItemsIds.delete(bookmark.id);
          viewHolder.checkBox.setChecked(false);
          if (isAddingModeEnabled()) {
            try {
              // The count is read back from the view and adjusted, e.g. a shown 4 becomes 3 when
              // unticked and 5 when ticked again.
              int count = Integer.parseInt(viewHolder.countView.getText().toString());
              count -= 1;
              viewHolder.countView.setText(count + "");
            } catch (Exception ex) {
              viewHolder.countView.setText(bookmark.itemsCount + "");
            }
          }
        } else {
          mSelectedItemsIds.put(bookmark.id, true);
          viewHolder.checkBox.setChecked(true);
          if (isAddingModeEnabled()) {
            try {
              int count = Integer.parseInt(viewHolder.countView.getText().toString());
              count += 1;
              viewHolder.countView.setText(count + "");
            } catch (Exception ex) {
              viewHolder.countView.setText(bookmark.itemsCount + "");
            }
          }
        }

        // Passes the holder's current position, which may differ from the bound position after
        // insertions.
        listener.onBookmarkClicked(BookmarkManagerAdapter.this, holder.getAdapterPosition());
      }
    });


    // Same toggle as the row click, so tapping the checkbox area and tapping the row behave
    // identically.
    viewHolder.checkboxLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (mSelectedItemsIds.get(bookmark.id)) {
          mSelectedItemsIds.delete(bookmark.id);
          viewHolder.checkBox.setChecked(false);
          if (isAddingModeEnabled()) {
            try {
              int count = Integer.parseInt(viewHolder.countView.getText().toString());
              count -= 1;
              viewHolder.countView.setText(count + "");
            } catch (Exception ex) {
              viewHolder.countView.setText(bookmark.itemsCount + "");
            }
          }
        } else {
          mSelectedItemsIds.put(bookmark.id, true);
          viewHolder.checkBox.setChecked(true);
          if (isAddingModeEnabled()) {
            try {
              int count = Integer.parseInt(viewHolder.countView.getText().toString());
              count += 1;
              viewHolder.countView.setText(count + "");
            } catch (Exception ex) {
              viewHolder.countView.setText(bookmark.itemsCount + "");
            }
          }
        }

        listener.onBookmarkClicked(BookmarkManagerAdapter.this, holder.getAdapterPosition());
      }
    });

    // Sets the checkbox from the id map on every bind, so a recycled view shows the right tick.
    viewHolder.checkBox.setChecked(mSelectedItemsIds.get(bookmark.id));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(context)
            .inflate(R.layout.list_bookmark_manager_item, parent, false);

    BookmarkViewHolder viewHolder = new BookmarkViewHolder(view);
    return viewHolder;
  }

  /**
   * Returns the live map, not a copy; changes made by callers show up in later binds.
   */
  public SparseBooleanArray getSelectedIds() {
    return mSelectedItemsIds;
  }


  private class BookmarkViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView countView;

    public View checkboxLayout;
    public CheckBox checkBox;

    public ImageView iconView;

    BookmarkViewHolder(View v) {
      super(v);

      titleView = v.findViewById(R.id.text);
      countView = v.findViewById(R.id.count);
      checkboxLayout = v.findViewById(R.id.checkbox_layout);
      checkBox = v.findViewById(R.id.checkbox);
      iconView = v.findViewById(R.id.icon);
    }
  }

  public void setAddingModeEnabled(boolean state) {

    addingModeEnabled = state;
  }

  public boolean isAddingModeEnabled() {

    return addingModeEnabled;
  }

}
