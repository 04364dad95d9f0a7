/*
 * Binds a shared list of notes to RecyclerView rows and tracks a multi-selection. Each bind fills
 * a row from a NoteItem (number, note preview, dictionary title, date, flag and badges) and wires
 * its delete, checkbox, long-press and tap actions, all of which report to the Listener.
 * DeleteClickListener reaches the adapter's context, listener and list through the static
 * accessors. Selection lives in mSelectedItemsIds: once it is non-empty every row shows a
 * checkbox, toggleSelectionItem restyles a row in place, and removeSelection clears it with a full
 * rebind. The cached text appearance is reapplied to a row's title only when it changes.
 */
package com.bravolor.mainmodel.screen.note;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Held by reference, not copied, so deletions through DeleteClickListener remove from the
     * caller's list and getItemCount follows its size.
     */
    private List<NoteItem> noteItems;
    private Context context;
    /**
     * Style resource read from Configuration at construction and again in updateStyle; rows apply
     * it lazily when bound.
     */
    private int textAppereance;
    private Listener listener;

    /**
     * Selected rows keyed by note id, since NoteItemHolder equality uses only the id; a non-empty
     * list is what puts every row into checkbox mode.
     */
    private List<NoteItemHolder> mSelectedItemsIds;

    public NoteAdapter(Context context, Listener listener, List<NoteItem> noteItems)
    {
        this.context = context;
        this.listener = listener;
        this.noteItems = noteItems;
        mSelectedItemsIds = new ArrayList<NoteItemHolder>();
        textAppereance = Configuration.getTextAppearance(context);
    }

    static Context getContext(NoteAdapter adapter)
    {
        return adapter.context;
    }

    static Listener getListener(NoteAdapter adapter)
    {
        return adapter.listener;
    }

    /**
     * Raw List so DeleteClickListener can remove a NoteItem; removal uses NoteItem.equals, which
     * compares ids.
     */
    static List getNoteItems(NoteAdapter adapter)
    {
        return adapter.noteItems;
    }

    @Override
    public int getItemCount() {
        return noteItems.size();
    }

    public int getSelectedCount()
    {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live list; removeSelection replaces the field, so a list obtained earlier stops
     * tracking the selection after that.
     */
    public List<NoteItemHolder> getSelectedIds()
    {
        return mSelectedItemsIds;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        final NoteItem noteItem = noteItems.get(position);
        final NoteViewHolder viewHolder = (NoteViewHolder)holder;

        viewHolder.editedIcon.setVisibility(noteItem.dictItem.isEdited == true ? View.VISIBLE : View.GONE);
        viewHolder.addedIcon.setVisibility(noteItem.dictItem.isAdded == true ? View.VISIBLE : View.GONE);

        if (Configuration.isCategoryModeEnabled(context) && noteItem.dictItem.categoryItem != null)
        {
            viewHolder.categoryLayout.setVisibility(View.VISIBLE);
            viewHolder.categoryTitle.setText(noteItem.dictItem.categoryItem.title);
        }
        else
        {
            viewHolder.categoryLayout.setVisibility(View.GONE);
        }

        // One-based row number, so index 0 shows 1.
        viewHolder.noteNumber.setText("" + (position + 1));
        viewHolder.noteTitle.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.noteTitle.setMaxLines(2);
        // Line breaks become spaces so the two-line ellipsized preview shows running text rather
        // than breaking at the note's own newlines.
        final String title = noteItem.getNote().replace("\n", " ");
        viewHolder.noteTitle.setText(title);

        viewHolder.dictTitle.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.dictTitle.setMaxLines(2);
        viewHolder.dictTitle.setText(Helper.fromHtml(noteItem.dictItem.title));

        // The cast applies before the multiply, so seconds become milliseconds in long arithmetic;
        // in int, any seconds value above about 2,147,483 would overflow when multiplied by 1000.
        final long time = (long)noteItem.getCreatedDate() * 1000;
        long today = System.currentTimeMillis();

        Date date = new Date(time);
        Calendar cal                        = Calendar.getInstance();
        cal.setTime(date);
        Date todayDate                      = new Date(today);
        Calendar todayCal                   = Calendar.getInstance();
        todayCal.setTime(todayDate);

        int diffyear = cal.get(Calendar.YEAR);
        int diffMonth = cal.get(Calendar.MONTH);
        int diffDay = cal.get(Calendar.DAY_OF_MONTH);
        int todayYear = todayCal.get(Calendar.YEAR);
        int todayMonth = todayCal.get(Calendar.MONTH);
        int todayDay = todayCal.get(Calendar.DAY_OF_MONTH);

        String toDisplay = "";

        // The coarsest differing field picks the format. Another year gives the full date, the
        // same year but another month or day gives day and month, and the same day gives only the
        // clock time. For example, a note from the 3rd while today is the 10th of the same month
        // shows "03" and the month name. Fields use the default time zone and locale, and results
        // are lowercased.
        if (diffyear != todayYear)
            toDisplay = new SimpleDateFormat("MMMM dd, yyyy").format(cal.getTime()).toLowerCase();
        else if (diffMonth != todayMonth)
            toDisplay = new SimpleDateFormat("dd MMMM").format(cal.getTime()).toLowerCase();
        else if (diffDay != todayDay)
            toDisplay = new SimpleDateFormat("dd MMMM").format(cal.getTime()).toLowerCase();
        else
        {
            SimpleDateFormat df = null;

            // Clock format follows Configuration: 14:05 in 24-hour mode, 02:05 pm otherwise after
            // lowercasing.
            if (Configuration.is24HourFormat(context))
                df = new SimpleDateFormat("HH:mm");
            else
                df = new SimpleDateFormat("hh:mm a");

            toDisplay = df.format(cal.getTime()).toLowerCase();
        }

        viewHolder.dateText.setText(toDisplay);

        viewHolder.flagIcon.setVisibility(Configuration.isTwoLanguageSupport(context) ? View.VISIBLE : View.GONE);
        if (Configuration.isTwoLanguageSupport(context))
        {
            // Language 0 (also the value when the note has no dictItem) takes the first language's
            // flag; any other value takes the second.
            viewHolder.flagIcon.setImageDrawable(noteItem.getLang() == 0 ? FlagKit.drawableWithFlag(context, Configuration.getFirstLanguageCountryCode(context))
                    : FlagKit.drawableWithFlag(context, Configuration.getSecondLanguageCountryCode(context)));
        }
       
        // A fresh listener per bind captures the row's current index and note, replacing the one
        // left from the view's previous use.
        DeleteClickListener deleteListener = new DeleteClickListener(this, noteItem, position);
        viewHolder.deleteLayout.setOnClickListener(deleteListener);

        if (mSelectedItemsIds.size() > 0)
        {
            // A probe holder carrying only the id is enough, because equality ignores the views
            // and the note.
            boolean isSelected = mSelectedItemsIds.contains(new NoteItemHolder(noteItem.getId(), null));

            viewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(isSelected);
            // Skips the check animation so a recycled row shows its state immediately instead of
            // animating from the previous note's state.
            viewHolder.checkBox.jumpDrawablesToCurrentState();
            // Selected rows get a translucent black tint (alpha 0x14), the same one selectView
            // applies.
            viewHolder.mainLayout.setBackgroundColor((isSelected) ?  0x14000000 : 0);
        }
        else
        {
            // Without any selection the row is reset, since a recycled view may still carry a
            // previous checked state and tint.
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBoxLayout.setVisibility(View.GONE);
            viewHolder.mainLayout.setBackgroundColor(0);
        }

        viewHolder.checkBoxLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The holder carries this row's checkbox and background view so
                // toggleSelectionItem can restyle the row directly without a rebind.
                NoteItemHolder holder = new NoteItemHolder(noteItem.getId(), noteItem);
                holder.checkBox = viewHolder.checkBox;
                holder.view = viewHolder.mainLayout;
                listener.onCheckBoxClicked(holder);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                NoteItemHolder holder = new NoteItemHolder(noteItem.getId(), noteItem);
                holder.checkBox = viewHolder.checkBox;
                holder.view = viewHolder.mainLayout;
                // Returning true consumes the long press, so the tap listener does not also fire.
                listener.onListItemSelect(holder);
                return true;
            }
        });
        
        // Usually cheap: the holder skips the work unless the cached appearance differs from the
        // one it last applied.
        viewHolder.updateTitleAppereance(context, textAppereance);
        viewHolder.itemView.setLongClickable(true);
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the position at click time rather than the bound one, since removals shift
                // rows; it can be RecyclerView.NO_POSITION (-1) while a layout update is pending.
                listener.onNoteItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored because every row uses the same layout; attachToRoot is false
        // because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_note_dict_item_v2, parent, false);
        NoteViewHolder itemHolder = new NoteViewHolder(itemView);
        return itemHolder;
    }

    /**
     * Changes the list and the row's views together, so holder.checkBox and holder.view must be
     * set, as the click handlers built in onBindViewHolder do. Adding does not check for
     * duplicates; toggleSelectionItem avoids them by testing contains first.
     */
    private void selectView(NoteItemHolder holder, boolean value)
    {
        if (value)
        {
            mSelectedItemsIds.add(holder);
            holder.checkBox.setChecked(true);
            holder.view.setBackgroundColor(0x14000000);
        }
        else
        {
            mSelectedItemsIds.remove(holder);
            holder.checkBox.setChecked(false);
            holder.view.setBackgroundColor(0);
        }
    }

    public void removeSelection()
    {
        // A new list rather than clear(), so a list returned earlier by getSelectedIds keeps its
        // contents. The full rebind then hides every checkbox and tint because the count is zero.
        mSelectedItemsIds = new ArrayList<NoteItemHolder>();
        notifyDataSetChanged();
    }
    
    public void toggleSelectionItem(NoteItemHolder holder)
    {
        // Selects a row not yet in the list and deselects one already present, matching by id.
        selectView(holder, !mSelectedItemsIds.contains(holder));
    }

    /**
     * Caches the row's child views once per inflated layout and remembers which title appearance
     * it last applied.
     */
    private static class NoteViewHolder extends RecyclerView.ViewHolder
    {
        View checkBoxLayout, mainLayout, categoryLayout;
        CheckBox checkBox;
        public TextView noteTitle;
        TextView dictTitle;
        ImageView deleteIcon, flagIcon, editedIcon, addedIcon, categoryIcon;
        LinearLayout deleteLayout;
        TextView noteNumber, dateText, categoryTitle;
        /**
         * -1 acts as nothing applied yet, forcing the first call to apply the style unless the
         * requested value is itself -1.
         */
        int appliedTextAppearance = -1;

        public NoteViewHolder(View convertView)
        {
            super(convertView);
            noteTitle = convertView.findViewById(R.id.note_item_title);
            dictTitle = convertView.findViewById(R.id.dict_item_title);
            deleteIcon = convertView.findViewById(R.id.delete_note);
            deleteLayout = convertView.findViewById(R.id.delete_note_layout);
            noteNumber = convertView.findViewById(R.id.note_item_n);
            mainLayout = convertView.findViewById(R.id.mainLayout);
            flagIcon = convertView.findViewById(R.id.note_item_flag);
            editedIcon = convertView.findViewById(R.id.dict_item_edited);
            addedIcon = convertView.findViewById(R.id.dict_item_added);
            categoryLayout = convertView.findViewById(R.id.dict_item_category_layout);
            categoryIcon = convertView.findViewById(R.id.dict_item_category_icon);
            categoryTitle = convertView.findViewById(R.id.dict_item_category_title);
            checkBox = convertView.findViewById(R.id.item_checkbox);
            checkBoxLayout = convertView.findViewById(R.id.item_checkbox_layout);
            dateText = convertView.findViewById(R.id.dict_item_date);
        }

        public void updateTitleAppereance(Context context, int newAppereance)
        {
            if (appliedTextAppearance != newAppereance)
            {
                Typeface oldTypeface = null;

                try
                {
                    // A failure to read the typeface is reported to Crashlytics and treated as no
                    // typeface, so only the colors get restored.
                    oldTypeface = noteTitle.getTypeface();
                }
                catch(Exception e)
                {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                // Keep the current colors and typeface across the appearance change
                ColorStateList oldColors = noteTitle.getTextColors();
                // setTextAppearance resets color and typeface from the style, which is why both
                // were captured first.
                noteTitle.setTextAppearance(newAppereance);
                noteTitle.setTextColor(oldColors);

                if (oldTypeface != null)
                    noteTitle.setTypeface(oldTypeface);

                // Recorded only after applying, so later binds with the same value skip all of the
                // above.
                appliedTextAppearance = newAppereance;
            }
        }

    }

    /**
     * Selection entry whose id is the key. checkBox and view point at the clicked row so
     * selectView can restyle it; entries built only for lookups leave them null.
     */
    public static class NoteItemHolder
    {
        public int id;
        public CheckBox checkBox;
        public View view;
        public NoteItem noteItem;

        public NoteItemHolder()
        {

        }

        public NoteItemHolder(int id, NoteItem noteItem)
        {
            this.id = id;
            this.noteItem = noteItem;
        }

        /**
         * Only the id counts, so a lookup holder with null views equals the stored one; hashCode
         * returns the id to stay consistent with this.
         */
        public boolean equals(Object other)
        {
            if (this == other)
                return true;

            if (other == null || getClass() != other.getClass())
                return false;

            NoteItemHolder noteItemHolder = (NoteItemHolder) other;
            return id == noteItemHolder.id;
        }

        public int hashCode()
        {
            return id;
        }
    }

    public interface Listener
    {
        /**
         * Receives the item count left after a deletion.
         */
        void updateResultLayout(int count);
        /**
         * Returning true tells the adapter to remove the row; DeleteClickListener always passes
         * true for isAutomateDeletion.
         */
        boolean onDeleteNote(NoteItem item, boolean isAutomateDeletion);
        void onNoteItemClick(int position);
        void onCheckBoxClicked(NoteItemHolder holder);
        void onListItemSelect(NoteItemHolder holder);
    }

    public void updateStyle()
    {
        // Refreshes only the cached value; existing rows pick it up when they are next bound.
        textAppereance = Configuration.getTextAppearance(context);
    }
}
