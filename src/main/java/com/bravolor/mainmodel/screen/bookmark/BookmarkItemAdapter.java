/*
 * Lists the dictionary entries inside one bookmark, and each row shows a number, title, marker
 * icons, an optional category and language flag, and a date label. Taps, long presses and checkbox
 * taps go to the shared BookmarkAdapter.Listener. Long presses and checkbox taps arrive wrapped in
 * a DictItemHolder. Multi-select state lives in mSelectedItemsIds and is changed through
 * toggleSelectionItem and removeSelection. While that list is non-empty, every row shows its
 * checkbox. The delete icon opens a confirmation through DeleteClickListener and
 * ConfirmDeleteListener, which reach the list and listener through the static accessors.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookmarkItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    int textAppereance;
    private Context context;
    private BookmarkAdapter.Listener listener;
    /**
     * This is the same list object the constructor received. Confirmed deletes remove entries from
     * it directly, so the holder of that list sees the removal.
     */
    private List<DictItem> dictItems;
    /**
     * Holds the selected entries as DictItem objects. Membership checks build a DictItem from an
     * id, so a match depends on DictItem equality.
     */
    private List<DictItem> mSelectedItemsIds;

    public BookmarkItemAdapter(Context context, BookmarkAdapter.Listener listener, List<DictItem> bookmarkItems){
        this.context = context;
        this.listener = listener;
        this.dictItems = bookmarkItems;
        this.mSelectedItemsIds = new ArrayList<>();
        this.textAppereance = Configuration.getTextAppearance(context);
    }

    // Accessors used by the delete listeners
    static Context getContext(BookmarkItemAdapter adapter) {
        return adapter.context;
    }

    static List<DictItem> getDictItems(BookmarkItemAdapter adapter) {
        return adapter.dictItems;
    }

    static BookmarkAdapter.Listener getListener(BookmarkItemAdapter adapter) {
        return adapter.listener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.bookmark_child_item_v2, parent, false);
        ItemViewHolder holder =  new ItemViewHolder(itemView);
        return holder;
    }

    public void updateStyle() {
        this.textAppereance = Configuration.getTextAppearance(context);
    }


    public int getItemCount() {
        return this.dictItems.size();
    }

    @SuppressLint("SimpleDateFormat")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the bind-time position, which also feeds the row number and the delete listener.
        final DictItem item = dictItems.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder)holder;

        itemHolder.editedIcon.setVisibility(item.isEdited ? View.VISIBLE : View.GONE);
        itemHolder.noteIcon.setVisibility(item.hasNote ? View.VISIBLE : View.GONE);
        itemHolder.addedIcon.setVisibility(item.isAdded ? View.VISIBLE : View.GONE);

        // The category row is shown or hidden here only in category mode.
        if(Configuration.isCategoryModeEnabled(context)) {
            if(item.categoryItem != null) {
                itemHolder.categoryLayout.setVisibility(View.VISIBLE);
                itemHolder.categoryTitle.setText(item.categoryItem.title);
            } else {
                itemHolder.categoryLayout.setVisibility(View.GONE);
            }
        }

        // Numbers are one-based, so position 0 shows 1.
        itemHolder.itemNumber.setText(String.valueOf(position + 1));
        itemHolder.title.setText(Helper.fromHtml(item.title));

        // bookmarkDate is in seconds. Widening it to long before the multiply avoids int overflow.
        long timeStamp = item.bookmarkDate;
        timeStamp *= 1000L;

        long currentTimeStamp = System.currentTimeMillis();

        Date bookmarkDate = new Date(timeStamp);
        Calendar localCal = Calendar.getInstance();
        localCal.setTime(bookmarkDate);
        Date currentDate = new Date(currentTimeStamp);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        // Uses the same calendar-field comparison as the group list: clock time for today, day and
        // month for other dates this year, full date for other years.
        int yearDiff = localCal.get(Calendar.YEAR) - currentCal.get(Calendar.YEAR);
        int monthDiff = localCal.get(Calendar.MONTH) - currentCal.get(Calendar.MONTH);
        int dayDiff = localCal.get(Calendar.DAY_OF_MONTH) - currentCal.get(Calendar.DAY_OF_MONTH);

        String dateString;
        if(yearDiff == 0) {
            if (monthDiff == 0) {
                if (dayDiff == 0) {
                    String pattern = "hh:mm a";
                    if(Configuration.is24HourFormat(context)){
                        pattern = "HH:mm";
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    dateString = sdf.format(localCal.getTime()).toLowerCase(Locale.ENGLISH);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM");
                    dateString = sdf.format(localCal.getTime()).toLowerCase(Locale.ENGLISH);
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM");
                dateString = sdf.format(localCal.getTime()).toLowerCase(Locale.ENGLISH);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
            dateString = sdf.format(localCal.getTime()).toLowerCase(Locale.ENGLISH);
        }

        itemHolder.createdDate.setText(dateString);

        // The flag is shown only with two-language support. lang 0 picks the first language's
        // flag, and any other value picks the second.
        itemHolder.langIcon.setVisibility(Configuration.isTwoLanguageSupport(context) ? View.VISIBLE : View.GONE);
        if (Configuration.isTwoLanguageSupport(context)) {
            itemHolder.langIcon.setImageDrawable(item.lang == 0 ? FlagKit.drawableWithFlag(this.context,
                    Configuration.getFirstLanguageCountryCode(context)) :
                    FlagKit.drawableWithFlag(this.context, Configuration.getSecondLanguageCountryCode(context)));
        }

        // The listener keeps this item and this position for the later confirmed delete.
        itemHolder.deleteIcon.setOnClickListener(new DeleteClickListener(this, item, position));

        // Any selection puts every row in selection mode. The checkbox is visible and checked when
        // the entry's id is selected, and selected rows get a translucent black tint (alpha 0x14,
        // about 8%). jumpDrawablesToCurrentState skips the check animation when a recycled row is
        // rebound.
        if(mSelectedItemsIds.size() > 0) {
            Boolean selected = mSelectedItemsIds.contains(new DictItem(item.id));
            itemHolder.checkBoxLayout.setVisibility(View.VISIBLE);
            itemHolder.checkBox.setChecked(selected);
            itemHolder.checkBox.jumpDrawablesToCurrentState();
            itemHolder.mainLayout.setBackgroundColor(selected ? 0x14000000 : 0);
        } else {
            // With nothing selected, the checkbox is cleared and hidden and the tint removed, so a
            // recycled row shows no leftover selection.
            itemHolder.checkBox.setChecked(false);
            itemHolder.checkBoxLayout.setVisibility(View.GONE);
            itemHolder.mainLayout.setBackgroundColor(0);
        }

        itemHolder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh holder per click with the entry, checkbox and background view.
                // This lets selectView update the row without rebinding it.
                DictItemHolder dictItemHolder = new DictItemHolder();
                dictItemHolder.item = item;
                dictItemHolder.checkBox = itemHolder.checkBox;
                dictItemHolder.view = itemHolder.mainLayout;
                listener.onCheckBoxClicked(dictItemHolder);
            }
        });

        itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DictItemHolder dictItemHolder = new DictItemHolder();
                dictItemHolder.item = item;
                dictItemHolder.checkBox = itemHolder.checkBox;
                dictItemHolder.view = itemHolder.mainLayout;
                listener.onListItemSelect(dictItemHolder);
                // Returning true consumes the long press, so the plain click does not also fire.
                return true;
            }
        });

        itemHolder.updateTitleAppereance(context, textAppereance);

        itemHolder.itemView.setLongClickable(true);
        itemHolder.itemView.setClickable(true);
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not taken from the bind-time value.
                listener.onDictItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Replaces the list rather than clearing it, so a list previously returned by getSelectedIds
     * keeps its entries. Every row is then rebound so the checkboxes hide.
     */
    public void removeSelection() {
        mSelectedItemsIds = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Selects the entry if its id is not yet selected, otherwise deselects it. For example,
     * toggling an already selected entry with id 12 removes it.
     */
    public void toggleSelectionItem(DictItemHolder view) {
        int id = view.item.id;
        selectView(view, !mSelectedItemsIds.contains(new DictItem(id)));
    }

    /**
     * add appends without a duplicate check, and toggleSelectionItem calls it only when the entry
     * is absent. remove drops the first equal entry. A null checkbox or view is skipped.
     */
    private void selectView(DictItemHolder view, boolean value) {
        if (value) {
            mSelectedItemsIds.add(view.item);
            if(view.checkBox != null) view.checkBox.setChecked(true);
            if(view.view != null) view.view.setBackgroundColor(0x14000000);
        } else {
            mSelectedItemsIds.remove(view.item);
            if(view.checkBox != null) view.checkBox.setChecked(false);
            if(view.view != null) view.view.setBackgroundColor(0x00000000);
        }
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live list, not a copy. Later toggles change it until removeSelection swaps in a
     * new list.
     */
    public List<DictItem> getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Carries one row's entry plus its checkbox and background view from a click to the listener,
     * and from there into selectView.
     */
    public static class DictItemHolder {
        public DictItem item;
        public View view;
        public CheckBox checkBox;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemNumber;
        public TextView title;
        public ImageView deleteIcon;
        public ImageView langIcon;
        public ImageView noteIcon;
        public ImageView editedIcon;
        public ImageView addedIcon;
        public View mainLayout;
        public TextView createdDate;
        public CheckBox checkBox;
        public View checkBoxLayout;
        /**
         * The style resource last applied to the title, or -1 until the first bind.
         */
        int titleTextSize = -1;
        View categoryLayout;
        ImageView categoryIcon;
        TextView categoryTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            itemNumber = itemView.findViewById(R.id.bookmark_item_n);
            title = itemView.findViewById(R.id.bookmark_child_title);
            deleteIcon = itemView.findViewById(R.id.bookmark_child_delete);
            langIcon = itemView.findViewById(R.id.bookmark_item_flag);
            noteIcon = itemView.findViewById(R.id.dict_item_note);
            editedIcon = itemView.findViewById(R.id.dict_item_edited);
            addedIcon = itemView.findViewById(R.id.dict_item_added);
            categoryLayout = itemView.findViewById(R.id.dict_item_category_layout);
            categoryIcon = itemView.findViewById(R.id.dict_item_category_icon);
            categoryTitle = itemView.findViewById(R.id.dict_item_category_title);
            checkBox = itemView.findViewById(R.id.item_checkbox);
            checkBoxLayout = itemView.findViewById(R.id.item_checkbox_layout);
            createdDate = itemView.findViewById(R.id.dict_item_date);
        }

        /**
         * setTextAppearance resets the color and typeface, so both are saved and restored around
         * it. If reading the typeface throws, the error goes to Crashlytics and only the color is
         * restored.
         */
        public void updateTitleAppereance(Context context, int resId) {
            if (titleTextSize != resId) {
                Typeface tf = null;
                try {
                    tf = title.getTypeface();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                ColorStateList defaultColor = title.getTextColors();
                title.setTextAppearance(resId);
                title.setTextColor(defaultColor);
                if(tf != null) title.setTypeface(tf);
                titleTextSize = resId;
            }
        }
    }
}
