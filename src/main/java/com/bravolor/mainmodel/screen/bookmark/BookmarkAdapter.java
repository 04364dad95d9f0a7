/*
 * Shows bookmark groups in a RecyclerView: each row gets the group's tinted icon, title, item
 * count and a date label, and a tap reports the row's current position to the Listener. Renames go
 * through a dialog whose show and click listeners reach back into this adapter via the static
 * accessors. The title style is read from Configuration at construction and again in updateStyle.
 * Each holder reapplies the style only when the resource id differs from the last one it applied.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookmarkAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Callbacks into the hosting screen. Row taps here and the rename dialog use
     * onBookmarkItemClicked and onRenameBookmark. BookmarkItemAdapter and the delete listeners use
     * the remaining methods.
     */
    public interface Listener {
        boolean onRenameBookmark(Bookmark bookmark);
        /**
         * The return value is a status. ConfirmDeleteListener removes the row only when it is
         * above zero.
         */
        long onDeleteBookmarkItem(int bookmarkId, int bookmarkItem, boolean deletePermanently);
        void updateResultLayout();
        void onBookmarkItemClicked(int position);
        void onDictItemClick(int position);
        void onListItemSelect(BookmarkItemAdapter.DictItemHolder view);
        void onCheckBoxClicked(BookmarkItemAdapter.DictItemHolder view);
    }

    /**
     * Style resource id for row titles. It is refreshed only by updateStyle.
     */
    private int textAppereance;
    private Context context;
    private List<Bookmark> bookmarks;
    private Listener listener;

    public BookmarkAdapter(Context context, Listener listener, List<Bookmark> bookmarks){
        this.context = context;
        this.listener = listener;
        this.bookmarks = bookmarks;
        this.textAppereance = Configuration.getTextAppearance(context);
    }

    // Accessors used by the rename dialog listeners
    static Context getContext(BookmarkAdapter adapter) {
        return adapter.context;
    }

    static Listener getListener(BookmarkAdapter adapter) {
        return adapter.listener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_bookmark_item_v2, parent, false);
        GroupViewHolder holder =  new GroupViewHolder(itemView);
        return holder;
    }

    /**
     * The positive button gets a null listener here and a real one once the dialog is shown
     * (RenameShowListener). This lets a click with an empty title leave the dialog open instead of
     * auto-dismissing it.
     */
    private void promptRenameDialog(Bookmark bookmark, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.action_bookmark_rename);

        final EditText editText = new EditText(context);
        editText.setText(bookmark.title);
        // Places the cursor after the existing title. The title must be non-null or length()
        // throws.
        editText.setSelection(bookmark.title.length());
        builder.setView(editText, 10, 10, 10, 10);

        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();

        // getWindow can return null. When a window exists, the keyboard is forced open so typing
        // can start at once.
        if(dialog.getWindow() != null){
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        dialog.setOnShowListener(new RenameShowListener(this, dialog, editText, bookmark, position));
        dialog.show();
    }

    public int getItemCount() { return this.bookmarks.size(); }

    public void updateStyle() {
        this.textAppereance = Configuration.getTextAppearance(context);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Bookmark bookmark = bookmarks.get(holder.getAdapterPosition());
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

        groupViewHolder.icon.setColorFilter(bookmark.color);
        groupViewHolder.groupTitle.setText(bookmark.title);
        groupViewHolder.childCount.setText((bookmark.itemsCount + ""));

        // Dates are stored in seconds, and an updateDate of 0 falls back to createDate. The int
        // result widens to long before the multiply, so 2,000,000,000 s becomes 2,000,000,000,000
        // ms without int overflow.
        long timeStamp = bookmark.updateDate == 0 ? bookmark.createDate : bookmark.updateDate;
        timeStamp *= 1000L;

        long currentTimeStamp = System.currentTimeMillis();

        Date bookmarkDate = new Date(timeStamp);
        Calendar localCal = Calendar.getInstance();
        localCal.setTime(bookmarkDate);
        Date currentDate = new Date(currentTimeStamp);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(currentDate);
        // Compares calendar fields, not elapsed time. Only when year, month and day of month all
        // match today does the row show a clock time. Any other date in the same year shows day
        // and month, and other years show the full date.
        int yearDiff = localCal.get(Calendar.YEAR) - currentCal.get(Calendar.YEAR);
        int monthDiff = localCal.get(Calendar.MONTH) - currentCal.get(Calendar.MONTH);
        int dayDiff = localCal.get(Calendar.DAY_OF_MONTH) - currentCal.get(Calendar.DAY_OF_MONTH);

        String dateString;
        if(yearDiff == 0) {
            if (monthDiff == 0) {
                if (dayDiff == 0) {
                    // Uses a 12- or 24-hour clock according to Configuration. The output is
                    // lowercased, so 09:05 PM shows as 09:05 pm.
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
            // Month names follow the default locale and are then lowercased with English rules.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
            dateString = sdf.format(localCal.getTime()).toLowerCase(Locale.ENGLISH);
        }

        groupViewHolder.createDate.setText(dateString);

        // Costs little when the style is unchanged, because the holder skips reapplying the same
        // resource.
        groupViewHolder.updateTitleAppereance(context, textAppereance);

        groupViewHolder.itemView.setClickable(true);
        groupViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it stays current after rows are inserted
                // or removed.
                listener.onBookmarkItemClicked(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Caches one group row's views. titleTextSize remembers the style resource last applied, with
     * -1 meaning none yet.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView groupTitle;
        public TextView childCount;
        public ImageView icon;
        public TextView createDate;
        int titleTextSize = -1;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupTitle = itemView.findViewById(R.id.bookmark_group_title);
            childCount = itemView.findViewById(R.id.bookmark_group_child_count);
            icon = itemView.findViewById(R.id.bookmark_group_icon);
            createDate = itemView.findViewById(R.id.bookmark_create_date);
        }

        /**
         * setTextAppearance also resets the text color and typeface, so both are captured first
         * and restored afterwards. If reading the typeface throws, the error is recorded to
         * Crashlytics and only the color is restored.
         */
        public void updateTitleAppereance(Context context, int resId) {
            if (titleTextSize != resId) {
                Typeface tf = null;
                try {
                    tf = groupTitle.getTypeface();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                ColorStateList defaultColor = groupTitle.getTextColors();
                groupTitle.setTextAppearance(resId);
                groupTitle.setTextColor(defaultColor);
                if(tf != null) groupTitle.setTypeface(tf);
                titleTextSize = resId;
            }
        }
    }
}
