/*
 * Binds a list of favorite dictionary entries to RecyclerView rows. Each row shows its number, a
 * formatted favorite date, status icons, an optional category and language flag, a delete control
 * and a multi-select checkbox. Selection is a SparseBooleanArray keyed by item id, read during
 * binding and written by selectView, toggleSelectionItem and removeSelection. Rows show checkboxes
 * only while at least one item is selected. User actions go out through the Listener interface,
 * and deletion runs through DeleteClickListener and DeleteConfirmListener, which reach the
 * adapter's list and listener through static accessors. The title style is read from Configuration
 * at construction and in updateStyle, and each holder applies it only when it changes.
 */
package com.bravolor.mainmodel.screen.favorite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Listener listener;
    private List<DictItem> dictItems;
    /**
     * Keyed by DictItem.id, not list position, so selections stay attached to their items when
     * rows above are removed.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Style resource for titles. Visible rows pick up a new value only on their next bind.
     */
    private int textAppereance;

    public FavoriteAdapter(Context context, Listener listener, List<DictItem> dictItems) {
        this.context = context;
        this.listener = listener;
        this.dictItems = dictItems;

        mSelectedItemsIds = new SparseBooleanArray();

        textAppereance = Configuration.getTextAppearance(context);
    }

    /**
     * Package-level accessors that let the delete listeners reach the adapter's private state.
     */
    static Context getContext(FavoriteAdapter adapter) {
        return adapter.context;
    }

    static List<DictItem> getDictItems(FavoriteAdapter adapter) {
        return adapter.dictItems;
    }

    static Listener getListener(FavoriteAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Keeps the selection array and the row's look in step. Selected ids are stored as true and
     * tinted with the same background used in onBindViewHolder. Deselected ids are deleted rather
     * than stored as false, so getSelectedCount counts only selected items.
     */
    private void selectView(DictItemHolder itemHolder, boolean value){
        int id = itemHolder.item.id;
        if(value){
            mSelectedItemsIds.put(id, value);
            itemHolder.checkBox.setChecked(true);
            itemHolder.view.setBackgroundColor(0x14000000);
        }else{
            mSelectedItemsIds.delete(id);
            itemHolder.checkBox.setChecked(false);
            itemHolder.view.setBackgroundColor(0);
        }
    }

    @Override
    public int getItemCount() {
        return dictItems.size();
    }

    /**
     * Counts stored ids, which selectView limits to selected ones.
     */
    public int getSelectedCount(){
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array. removeSelection swaps in a new one, so a reference taken earlier
     * keeps the old selection.
     */
    public SparseBooleanArray getSelectedIds(){
        return mSelectedItemsIds;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Read by position from the list that DeleteConfirmListener also mutates directly.
        final DictItem item = dictItems.get(position);
        final FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;

        viewHolder.editedIcon.setVisibility(item.isEdited ? View.VISIBLE : View.GONE);
        viewHolder.noteIcon.setVisibility(item.hasNote ? View.VISIBLE : View.GONE);
        viewHolder.addedIcon.setVisibility(item.isAdded ? View.VISIBLE : View.GONE);

        // The category line shows only when category mode is on and the item has a category.
        if (Configuration.isCategoryModeEnabled(context) && item.categoryItem != null) {
            viewHolder.categoryLayout.setVisibility(View.VISIBLE);
            viewHolder.categoryTitle.setText(item.categoryItem.title);
        } else {
            viewHolder.categoryLayout.setVisibility(View.GONE);
        }

        // Displayed numbers are 1-based; position 0 shows 1. They stay right after removals only
        // because the following rows are rebound.
        viewHolder.numberView.setText("" + (position + 1));

        // put item title
        viewHolder.titleView.setText(Helper.fromHtml(item.title));

        // favoriteDate is in seconds. It is widened to long before multiplying, because a value
        // such as 2,000,000,000 times 1000 would overflow an int.
        long unixtime = (long) item.favoriteDate * 1000;
        long cunixtime = System.currentTimeMillis();

        Date date = new Date(unixtime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Date cdate = new Date(cunixtime);
        Calendar ccalendar = Calendar.getInstance();
        ccalendar.setTime(cdate);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int ccYear = ccalendar.get(Calendar.YEAR);
        int ccMonth = ccalendar.get(Calendar.MONTH);
        int ccDay = ccalendar.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat formatter;
        String dateString;

        // The format depends on how the date compares with now. The same day shows only the time;
        // for example, with a 12-hour clock, 15:05 shows as "03:05 pm" after lowercasing. Another
        // day in the same year shows day and month name. Another year adds the year.
        if (year == ccYear){

            if (month == ccMonth){

                if (day == ccDay){

                    formatter = new SimpleDateFormat(Configuration.is24HourFormat(context) ? "HH:mm" : "hh:mm a");
                    dateString = formatter.format(calendar.getTime()).toLowerCase(Locale.ENGLISH);

                }else {
                    formatter = new SimpleDateFormat("dd MMMM");
                    dateString = formatter.format(calendar.getTime()).toLowerCase(Locale.ENGLISH);
                }

            }else {
                formatter = new SimpleDateFormat("dd MMMM");
                dateString = formatter.format(calendar.getTime()).toLowerCase(Locale.ENGLISH);
            }

        }else {
            formatter = new SimpleDateFormat("MMMM dd, yyyy");
            dateString = formatter.format(calendar.getTime()).toLowerCase(Locale.ENGLISH);
        }


        viewHolder.dateView.setText(dateString);

        // The flag appears only with two-language support. A lang of 0 shows the first language's
        // flag and any other value shows the second's.
        viewHolder.flagView.setVisibility(Configuration.isTwoLanguageSupport(context) ? View.VISIBLE : View.GONE);

        if (Configuration.isTwoLanguageSupport(context)){
            viewHolder.flagView.setImageDrawable(item.lang == 0 ?
                    FlagKit.drawableWithFlag(context, Configuration.getFirstLanguageCountryCode(context)) :
                    FlagKit.drawableWithFlag(context, Configuration.getSecondLanguageCountryCode(context)));
        }

        // Captures the position at bind time. After a delete, DeleteConfirmListener rebinds the
        // later rows so their captured positions are refreshed.
        DeleteClickListener deleteClickListener = new DeleteClickListener(this, item, position);
        viewHolder.deleteLayout.setOnClickListener(deleteClickListener);

        // Checks if view is selected or not
        if (mSelectedItemsIds.size() > 0){
            boolean isItemChecked = mSelectedItemsIds.get(item.id);
            viewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(isItemChecked); // update checkbox
            // Skips the checkbox animation, so recycled rows don't animate when they rebind.
            viewHolder.checkBox.jumpDrawablesToCurrentState();
            viewHolder.mainLayout.setBackgroundColor(isItemChecked ? 0x14000000 : 0);
        } else {
            viewHolder.checkBox.setChecked(false); // update checkbox
            viewHolder.checkBoxLayout.setVisibility(View.GONE);
            viewHolder.mainLayout.setBackgroundColor(0);
        }

        // The checkbox and long-click handlers don't change selection themselves. They bundle the
        // item, checkbox and row layout into a DictItemHolder for the Listener, which can then
        // call toggleSelectionItem.
        viewHolder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DictItemHolder itemHolder = new DictItemHolder();
                itemHolder.item = item;
                itemHolder.checkBox = viewHolder.checkBox;
                itemHolder.view = viewHolder.mainLayout;
                listener.onCheckBoxClicked(itemHolder);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DictItemHolder itemHolder = new DictItemHolder();
                itemHolder.item = item;
                itemHolder.checkBox = viewHolder.checkBox;
                itemHolder.view = viewHolder.mainLayout;
                listener.onListItemSelect(itemHolder);
                // Returning true consumes the long press, so it doesn't also fire the row's click.
                return true;
            }
        });

        // Restyles the title only if the style changed since this holder was last styled.
        viewHolder.updateTitleAppereance(context, textAppereance);
        viewHolder.itemView.setLongClickable(true);
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after rows above are removed. It can be RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                listener.onDictItemClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_favorite_dict_item_v2, parent, false);
        return new FavoriteViewHolder(view);
    }

    /**
     * Looks up each row view once, when the holder is created, so binding does no view searches.
     */
    private static class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        ImageView deleteButton;
        LinearLayout deleteLayout;
        TextView numberView;
        View mainLayout;
        ImageView flagView;
        ImageView noteIcon;
        ImageView editedIcon;
        ImageView addedIcon;

        View categoryLayout;
        ImageView categoryIcon;
        TextView categoryTitle;

        CheckBox checkBox;
        View checkBoxLayout;

        TextView dateView;

        public FavoriteViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.dict_item_title);
            this.deleteButton = itemView.findViewById(R.id.delete_favorite);
            this.deleteLayout = itemView.findViewById(R.id.delete_favorite_layout);
            this.numberView = itemView.findViewById(R.id.dict_item_n);
            this.mainLayout = itemView.findViewById(R.id.mainLayout);
            this.flagView = itemView.findViewById(R.id.fav_item_flag);
            this.noteIcon = itemView.findViewById(R.id.dict_item_note);
            this.editedIcon = itemView.findViewById(R.id.dict_item_edited);
            this.addedIcon = itemView.findViewById(R.id.dict_item_added);

            this.categoryLayout = itemView.findViewById(R.id.dict_item_category_layout);
            this.categoryIcon = itemView.findViewById(R.id.dict_item_category_icon);
            this.categoryTitle = itemView.findViewById(R.id.dict_item_category_title);
            this.checkBox = itemView.findViewById(R.id.checkbox_favorite);
            this.checkBoxLayout = itemView.findViewById(R.id.checkbox_favorite_layout);
            this.dateView = itemView.findViewById(R.id.dict_item_date);
        }

        /**
         * Starts at -1 so the first call always applies a style; resource ids are positive and
         * never match it.
         */
        int cachedTextAppearance = -1;
        public void updateTitleAppereance (Context context, int textAppereance){
            if (cachedTextAppearance != textAppereance)
            {
                // setTextAppearance can override the typeface and text colors. Both are saved
                // first and restored afterwards, so only the rest of the appearance changes. A
                // failure to read the typeface is logged and the typeface is left as the style
                // sets it.
                Typeface ts = null;
                try {
                    ts = titleView.getTypeface();
                }
                catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                ColorStateList tc = titleView.getTextColors();
                titleView.setTextAppearance(textAppereance);
                titleView.setTextColor(tc);
                if (ts != null) titleView.setTypeface(ts);
                cachedTextAppearance = textAppereance;
            }
        }
    }

    /**
     * Replaces the selection with an empty array and rebinds every row, which hides all
     * checkboxes.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void removeSelection(){
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Lets selectView change a row directly by pairing an item with its checkbox and background
     * view.
     */
    public class DictItemHolder {
        public DictItem item;
        public CheckBox checkBox;
        public View view;
    }

    /**
     * Flips the selection. An id not yet stored reads as false, so the first toggle selects it.
     */
    public void toggleSelectionItem(DictItemHolder item){
        int id = item.item.id;
        boolean checked = mSelectedItemsIds.get(id);
        selectView(item, !checked);
    }

    /**
     * Only reloads the style id. Visible rows change once they are rebound.
     */
    public void updateStyle (){
        textAppereance = Configuration.getTextAppearance(context);
    }

    public interface Listener {

        void updateResultLayout(int n);
        /**
         * DeleteConfirmListener passes DictItem.id as the first argument and treats a result above
         * zero as a successful delete.
         */
        long onDeleteFavorite(int position, boolean confirm);

        void onListItemSelect(DictItemHolder item);

        void onCheckBoxClicked(DictItemHolder item);

        void onDictItemClick(int holderAdapterPosition);
    }
}
