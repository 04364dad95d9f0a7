/*
 * Binds a list of history entries into RecyclerView rows that show a number, title, view count, a
 * relative creation date, status icons, an optional category and a language flag. It also tracks a
 * multi-selection keyed by entry id. Row clicks, long clicks and checkbox taps are passed to the
 * Listener, which decides when to call toggleSelectionItem or removeSelection; the adapter only
 * stores the selection and repaints rows. A delete first asks for confirmation, then lets the
 * Listener delete from storage, and removes the entry from the shared list only when the Listener
 * reports deleted rows.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Maps selected entry ids to true. Unselecting deletes the id rather than storing false, so
     * size() is the selection count, and any non-empty array puts every row into checkbox mode.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * The list is held by reference, not copied: a confirmed delete removes from it directly, so
     * the caller's list shrinks too.
     */
    private List<DictItem> historyItems;
    private Listener listener;
    /**
     * Style resource applied to row titles. It is cached so that each bind skips reading the
     * configuration, and only updateStyle refreshes it.
     */
    private int textAppereance;

    public HistoryAdapter(Context context, Listener listener, List<DictItem> historyItems) {
        this.context = context;
        this.listener = listener;
        this.historyItems = historyItems;
        mSelectedItemsIds = new SparseBooleanArray();
        textAppereance = Configuration.getTextAppearance(context);
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array, so callers see later changes, and any edits they make change the
     * adapter's selection.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * A fresh array plus a full rebind hides every checkbox and clears every highlight, because
     * binding treats an empty selection as normal mode.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder dictHistoryHolder, final int position) {
        // Each entry is cast to HistoryItem, so the list must hold only HistoryItem instances or
        // binding throws ClassCastException.
        final HistoryItem item = (HistoryItem) historyItems.get(position);
        final HistoryViewHolder historyHolder = (HistoryViewHolder) dictHistoryHolder;

        historyHolder.editedIcon.setVisibility(item.isEdited ? View.VISIBLE : View.GONE);
        historyHolder.noteIcon.setVisibility(item.hasNote ? View.VISIBLE : View.GONE);
        historyHolder.addedIcon.setVisibility(item.isAdded ? View.VISIBLE : View.GONE);

        if (Configuration.isCategoryModeEnabled(context) && item.categoryItem != null) {
            historyHolder.categoryLayout.setVisibility(View.VISIBLE);
            historyHolder.categoryTitle.setText(item.categoryItem.title);
        } else {
            historyHolder.categoryLayout.setVisibility(View.GONE);
        }

        // Numbers are 1-based positions, so they shift when earlier rows are removed and the
        // remaining rows are rebound.
        historyHolder.itemNumber.setText(position + 1 + "");
        historyHolder.title.setText(Helper.fromHtml(item.title));
        historyHolder.viewCount.setText(item.viewCount+"");

        String dateString = "";
        // createdDate holds seconds; multiplying by a long literal gives milliseconds without int
        // overflow.
        long dtCreated = item.createdDate * 1000L;
        long dtNow = System.currentTimeMillis();
        Date dateCreated, dateNow;
        Calendar calendarCreated, calendarNow;

        dateCreated = new Date(dtCreated);
        calendarCreated = Calendar.getInstance();
        calendarCreated.setTime(dateCreated);

        dateNow = new Date(dtNow);
        calendarNow = Calendar.getInstance();
        calendarNow.setTime(dateNow);

        int year1, month1, dayOfMonth1;
        int year2, month2, dayOfMonth2;
        year1 = calendarCreated.get(Calendar.YEAR);
        month1 = calendarCreated.get(Calendar.MONTH);
        dayOfMonth1 = calendarCreated.get(Calendar.DAY_OF_MONTH);
        year2 = calendarNow.get(Calendar.YEAR);
        month2 = calendarNow.get(Calendar.MONTH);
        dayOfMonth2 = calendarNow.get(Calendar.DAY_OF_MONTH);

        // On the same calendar day only a time is shown, such as 14:05 or 02:05 pm. Another day in
        // the same year shows the day and full month name, and another year adds the year. Every
        // result is lowercased, so am/pm and month names appear in lower case.
        if (year1 == year2) {
            if (month1 == month2) {
                if (dayOfMonth1 == dayOfMonth2) {
                    SimpleDateFormat formatter;
                    if (Configuration.is24HourFormat(context)) {
                        formatter = new SimpleDateFormat("HH:mm");
                    } else {
                        formatter = new SimpleDateFormat("hh:mm a");
                    }
                    dateString = formatter.format(calendarCreated.getTime()).toLowerCase();
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM");
                    dateString = formatter.format(calendarCreated.getTime()).toLowerCase();
                }
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM");
                dateString = formatter.format(calendarCreated.getTime()).toLowerCase();
            }
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy");
            dateString = formatter.format(calendarCreated.getTime()).toLowerCase();
        }


        historyHolder.date.setText(dateString);

        // The flag shows only with two-language support; lang 0 picks the first language's country
        // flag and any other value picks the second.
        historyHolder.flagIcon.setVisibility(Configuration.isTwoLanguageSupport(context) ? View.VISIBLE : View.GONE);
        if (Configuration.isTwoLanguageSupport(context)){
            historyHolder.flagIcon.setImageDrawable(item.lang == 0 ? FlagKit.drawableWithFlag(context, Configuration.getFirstLanguageCountryCode(context))
                    : FlagKit.drawableWithFlag(context, Configuration.getSecondLanguageCountryCode(context)));
        }

        // The listener captures the position at bind time for the later removal notice. The range
        // refresh after a delete rebinds the later rows, so their captured positions line up
        // again.
        historyHolder.deleteFavoriteLayout.setOnClickListener(new DeleteHistoryItemClickListener(item, position));

        // While anything is selected, every row shows its checkbox. The checked state comes from
        // the id-keyed array, so a recycled view never keeps the tick of its previous item.
        if (mSelectedItemsIds.size() > 0) {
            boolean checked = mSelectedItemsIds.get(item.id);

            historyHolder.checkBoxLayout.setVisibility(View.VISIBLE);
            historyHolder.checkBox.setChecked(checked);
            // Skips the checkbox animation so a rebound row does not animate from its previous
            // item's state.
            historyHolder.checkBox.jumpDrawablesToCurrentState();
            historyHolder.mainLayout.setBackgroundColor(checked ? 0x14000000 : Color.TRANSPARENT);

        } else {
            historyHolder.checkBox.setChecked(false);
            historyHolder.checkBoxLayout.setVisibility(View.GONE);
            historyHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        // A tap on the checkbox area passes the item along with its live checkbox and row view, so
        // the Listener can call toggleSelectionItem to repaint this row without a rebind.
        historyHolder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DictItemHolder itemHolder = new DictItemHolder();

                itemHolder.historyItem = item;
                itemHolder.checkBox = historyHolder.checkBox;
                itemHolder.view = historyHolder.mainLayout;

                HistoryAdapter.this.listener.onCheckBoxClicked(itemHolder);
            }
        });


        historyHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DictItemHolder itemHolder = new DictItemHolder();
                itemHolder.historyItem = item;
                itemHolder.checkBox = historyHolder.checkBox;
                itemHolder.view = historyHolder.mainLayout;

                HistoryAdapter.this.listener.onListItemSelect(itemHolder);
                // Returning true consumes the long press, so the plain click does not also fire.
                return true;
            }
        });

        historyHolder.updateTitleAppereance(context, textAppereance);
        historyHolder.itemView.setLongClickable(true);
        historyHolder.itemView.setClickable(true);
        historyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time instead of the captured one, because removals
                // can shift rows after binding.
                HistoryAdapter.this.listener.onDictItemClick(historyHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_history_dict_item_v2, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    /**
     * Looks up the row's child views once per inflated view, so binding does no view lookups.
     */
    private static class HistoryViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView deleteFavoriteIcon;
        LinearLayout deleteFavoriteLayout;
        TextView itemNumber;
        View mainLayout;
        ImageView flagIcon;
        ImageView noteIcon;
        ImageView editedIcon;
        ImageView addedIcon;
        View categoryLayout;
        ImageView categoryIcon;
        TextView categoryTitle;
        CheckBox checkBox;
        View checkBoxLayout;
        ImageView viewIcon;
        TextView viewCount;
        TextView date;

        /**
         * Appearance last applied to this title; -1 marks that none has been applied yet, so the
         * first update applies one.
         */
        int lastTextAppearance = -1;

        public HistoryViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.dict_item_title);;
           deleteFavoriteIcon = view.findViewById(R.id.delete_favorite);
            deleteFavoriteLayout = view.findViewById(R.id.delete_favorite_layout);
           itemNumber = view.findViewById(R.id.dict_item_n);
            mainLayout = view.findViewById(R.id.mainLayout);;
            flagIcon = view.findViewById(R.id.his_item_flag);
            noteIcon = view.findViewById(R.id.dict_item_note);
            editedIcon = view.findViewById(R.id.dict_item_edited);
            addedIcon = view.findViewById(R.id.dict_item_added);
            categoryLayout = view.findViewById(R.id.dict_item_category_layout);
            categoryIcon = view.findViewById(R.id.dict_item_category_icon);
            categoryTitle = view.findViewById(R.id.dict_item_category_title);
            checkBox = view.findViewById(R.id.item_checkbox);
            checkBoxLayout = view.findViewById(R.id.item_checkbox_layout);
            viewIcon = view.findViewById(R.id.dict_item_view_icon);
            viewCount = view.findViewById(R.id.dict_item_view);
            date = view.findViewById(R.id.dict_item_date);
        }

        public void updateTitleAppereance(Context context, int textAppereance){
            // Reapplies only when the style has changed, since this runs on every bind.
            if (lastTextAppearance != textAppereance) {
                // setTextAppearance can replace the typeface and text colour, so both are saved
                // first and restored after. Only the appearance's other attributes, such as size,
                // take effect.
                Typeface typeface = null;
                try {
                    typeface = title.getTypeface();
                } catch (Exception e) {
                    // If reading the typeface fails, the error is reported and the typeface stays
                    // as the appearance sets it.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                ColorStateList textColors = title.getTextColors();
                title.setTextAppearance(textAppereance);
                title.setTextColor(textColors);
                if (typeface != null) {
                    title.setTypeface(typeface);
                }
                lastTextAppearance = textAppereance;
            }
        }
    }

    /**
     * Holds the row's item and its bind-time position until the user confirms the delete.
     */
    class DeleteHistoryItemClickListener implements View.OnClickListener {
        private HistoryItem item;
        private int position;

        DeleteHistoryItemClickListener(HistoryItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Nothing is removed at this point; removal runs only from the dialog's confirm
            // callback.
            Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message,
                    0, context, false, false, new DeleteConfrimListener(this));
        }

        class DeleteConfrimListener implements DialogInterface.OnClickListener {
            private DeleteHistoryItemClickListener listener;

            DeleteConfrimListener(DeleteHistoryItemClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Listener deletes from storage by id and returns a count. Only a positive
                // count removes the entry here, so when nothing is deleted the list and the rows
                // stay untouched.
                if (HistoryAdapter.this.listener.onDeleteHistoryItems(listener.item.id, true) > 0) {
                    // Removal goes through HistoryItem.equals, which matches by id and exact
                    // class.
                    historyItems.remove(listener.item);
                    HistoryAdapter.this.notifyItemRemoved(listener.position);
                    // Rebinds the rows from the removed position onward, so their numbers and
                    // captured delete positions follow the shift.
                    HistoryAdapter.this.notifyItemRangeChanged(listener.position, HistoryAdapter.this.getItemCount());
                    // Reports the new count so the caller can update its result layout.
                    HistoryAdapter.this.listener.updateResultLayout(HistoryAdapter.this.getItemCount());
                }
            }
        }
    }

    /**
     * Keeps the array and the visible row in step. Checking stores the id and tints the row;
     * unchecking deletes the id and clears the tint, the same as onBindViewHolder draws them.
     */
    private void selectView(DictItemHolder historyListViewHolder, boolean checked) {
        int id = historyListViewHolder.historyItem.id;

        if (checked) {
            mSelectedItemsIds.put(id, checked);
            historyListViewHolder.checkBox.setChecked(true);
            historyListViewHolder.view.setBackgroundColor(0x14000000);
        } else {
            mSelectedItemsIds.delete(id);
            historyListViewHolder.checkBox.setChecked(false);
            historyListViewHolder.view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void toggleSelectionItem(DictItemHolder historyListViewHolder) {
        int id = historyListViewHolder.historyItem.id;
        // A missing id reads as false, so an unselected item becomes selected and a selected one
        // is cleared.
        selectView(historyListViewHolder, !(mSelectedItemsIds.get(id)));
    }

    /**
     * Only the stored style changes. The adapter sends no change notice here, so rows pick up the
     * new style only when they are next rebound.
     */
    public void updateStyle(){
        textAppereance = Configuration.getTextAppearance(context);
    }

    /**
     * Bundles an item with its row's checkbox and background view, so selection can repaint a
     * visible row directly.
     */
    public class DictItemHolder {
        public HistoryItem historyItem;
        public View view;
        public CheckBox checkBox;
    }

    public interface Listener {
        void onDictItemClick(int position);

        /**
         * Returns how many rows were deleted; this adapter always passes true as the second
         * argument.
         */
        long onDeleteHistoryItems(int id, boolean newVersion);

        void onCheckBoxClicked(DictItemHolder historyHolder);

        void onListItemSelect(DictItemHolder historyHolder);

        void updateResultLayout(int historyItemCount);
    }
}
