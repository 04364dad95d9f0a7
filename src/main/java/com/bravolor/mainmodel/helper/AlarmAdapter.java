/*
 * Binds a list of AlarmItem reminders to RecyclerView rows, each showing a title, a time, the
 * flashcard set the reminder draws from and the weekdays it repeats on. onCreateViewHolder
 * inflates a row and AlarmViewHolder caches its views. onBindViewHolder then fills those views
 * from the item at the position, asks the DatabaseHelper for category or bookmark titles, and
 * reads display settings from Configuration on every bind. User actions leave through the
 * Listener: a row tap reports the adapter position, and a switch toggle reports the item and its
 * new state.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Alarm.AlarmItem;
import com.bravolor.mainmodel.helper.Alarm.AlarmUtils;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.model.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Text appearance read from Configuration when the adapter is built; updateStyle reads it
     * again after settings change.
     */
    private int textAppereance;

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * as it is at that moment; it must not be null.
     */
    private List<AlarmItem> alarmItems;
    private Listener listener;
    /**
     * Created once per adapter and used while binding to turn category and bookmark ids into
     * titles.
     */
    private DatabaseHelper databaseHelper;


    public AlarmAdapter(Context context, Listener listener, List<AlarmItem> objects) {
        this.context = context;
        this.listener = listener;
        alarmItems = objects;
        textAppereance = Configuration.getTextAppearance(context);
        databaseHelper = DatabaseHelper.newInstance(context, null);
    }

    public class DictItemHolder {
        public DictItem item;
        public View view;
        public CheckBox checkBox;
    }

    @Override
    public int getItemCount() {
        return alarmItems.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates AlarmViewHolder, so this cast holds for every row.
        final AlarmItem alarmItem = alarmItems.get(position);
        AlarmViewHolder alarmViewHolder = (AlarmViewHolder) holder;
        alarmViewHolder.titleView.setText(alarmItem.title);
        // Suffix added to the set description; it stays empty when no branch below sets it, for
        // example a random set whose language matches neither language constant.
        String sourceStr = "";


        // The first non-null set in the order random, favorite, history, bookmark decides the
        // description; any later ones are ignored.
        if (alarmItem.sourceSet.getRandomSet() != null) {
            if (Configuration.isCategoryModeEnabled(context)) {

                List<Integer> cats = alarmItem.sourceSet.getRandomSet().categories;
                // A null or empty list, or one that contains 0, shows the all label. For example,
                // [3, 5] lists the titles of those two categories, while [0, 3] shows the all
                // label.
                if (cats != null && !cats.contains(0) && cats.size() > 0) {
                    List<CategoryItem> categoryItems = databaseHelper.getCategories(cats);
                    List<String> titles = new ArrayList<>();
                    for (CategoryItem categoryItem : categoryItems) {
                        titles.add(categoryItem.title);
                    }
                    // Only this suffix carries small tags; the random-set text goes through
                    // Html.fromHtml, so the tags show as smaller text instead of appearing
                    // literally.
                    sourceStr = " <small>(" + TextUtils.join(", ", titles) + ")</small>";
                } else {
                    sourceStr = " (" + context.getString(R.string.all) + ")";
                }
            } else {

                if (alarmItem.sourceSet.getRandomSet().language == Configuration.PRIMARY_LANGUAGE_FIRST) {
                    sourceStr = " (" + Configuration.getFirstLanguageTitle(context) + ")";
                } else if (alarmItem.sourceSet.getRandomSet().language == Configuration.PRIMARY_LANGUAGE_SECOND) {
                    sourceStr = " (" + Configuration.getSecondLanguageTitle(context) + ")";
                }
            }

            alarmViewHolder.descriptionView.setText(Html.fromHtml(context.getString(R.string.create_set_dialog_set) + ": " + context.getString(R.string.flashcard_set_random) + sourceStr));

        } else if (alarmItem.sourceSet.getFavoriteSet() != null) {
            alarmViewHolder.descriptionView.setText(context.getString(R.string.create_set_dialog_set) + ": " + context.getString(R.string.flashcard_set_favorite));
        } else if (alarmItem.sourceSet.getHistorySet() != null) {
            alarmViewHolder.descriptionView.setText(context.getString(R.string.create_set_dialog_set) + ": " + context.getString(R.string.flashcard_set_history));
        } else if (alarmItem.sourceSet.getBookmarkSet() != null) {
            // Same rule as categories: an empty list, or one that contains 0, shows the all label.
            // The bookmarks list is read without a null check, so it must not be null.
            if (!alarmItem.sourceSet.getBookmarkSet().bookmarks.contains(0) && alarmItem.sourceSet.getBookmarkSet().bookmarks.size() > 0) {
                List<Bookmark> bookmarkItems = databaseHelper.getBookmarks(alarmItem.sourceSet.getBookmarkSet().bookmarks);
                List<String> titles = new ArrayList<>();
                for (Bookmark bookmarkItem : bookmarkItems) {
                    titles.add(bookmarkItem.title);
                }
                sourceStr = " (" + TextUtils.join(", ", titles) + ")";
            } else {
                sourceStr = " (" + context.getString(R.string.all) + ")";
            }

            alarmViewHolder.descriptionView.setText(context.getString(R.string.create_set_dialog_set) + ": " + context.getString(R.string.flashcard_set_bookmark) + sourceStr);
        } else {
            // Clears any description left from the item a recycled row showed before.
            alarmViewHolder.descriptionView.setText("");
        }
        // In 24-hour mode the minutes are zero-padded but the hours are not, so hour 7 and minute
        // 5 show as 7:05.
        if (Configuration.is24HourFormat(context))
            alarmViewHolder.timeView.setText(alarmItem.getHour() + ":" + String.format(Locale.ENGLISH, "%02d", alarmItem.getMinute()));
        else {
            try {
                // Hour 19 and minute 5 become 19:5:00, which parses to a Date and is formatted as
                // 7:05 PM, then lower-cased to 7:05 pm.
                String time = alarmItem.getHour() + ":" + alarmItem.getMinute() + ":00"; // I don't care about format of seconds
                // but it will nto parse unless I put it in
                SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss");
                Date _24HourDt = _24HourSDF.parse(time);
                DateFormat sdf = new SimpleDateFormat("h:mm a");
                alarmViewHolder.timeView.setText(sdf.format(_24HourDt).toLowerCase(Locale.ENGLISH));
            } catch (ParseException e) {
                // If parsing fails, the raw unpadded values are shown, such as 19:5.
                alarmViewHolder.timeView.setText(alarmItem.getHour() + ":" + alarmItem.getMinute());
            }

        }
        // The old listener is removed before setChecked so that restoring a recycled row's state
        // does not report a change for the item it showed before. A listener bound to this item is
        // attached afterwards.
        alarmViewHolder.enabledSwitch.setOnCheckedChangeListener(null);
        alarmViewHolder.enabledSwitch.setChecked(alarmItem.enabled);
        alarmViewHolder.enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null)
                    listener.onAlarmItemStatusChanged(alarmItem, isChecked);
            }
        });

        // Names are collected in a fixed Monday-to-Sunday order whatever the order of
        // selectedDays, and a repeated day adds no extra name.
        List<String> selectedDaysNames = new ArrayList<>();
        if (alarmItem.selectedDays.contains(Calendar.MONDAY)) {
            selectedDaysNames.add(AlarmUtils.getWeekdayShortName(Calendar.MONDAY, context));
        }
        if (alarmItem.selectedDays.contains(Calendar.TUESDAY)) {
            selectedDaysNames.add(AlarmUtils.getWeekdayShortName(Calendar.TUESDAY, context));
        }
        if (alarmItem.selectedDays.contains(Calendar.WEDNESDAY)) {
            selectedDaysNames.add(AlarmUtils.getWeekdayShortName(Calendar.WEDNESDAY, context));
        }
        if (alarmItem.selectedDays.contains(Calendar.THURSDAY)) {
            selectedDaysNames.add(AlarmUtils.getWeekdayShortName(Calendar.THURSDAY, context));
        }
        if (alarmItem.selectedDays.contains(Calendar.FRIDAY)) {
            selectedDaysNames.add(AlarmUtils.getWeekdayShortName(Calendar.FRIDAY, context));
        }
        if (alarmItem.selectedDays.contains(Calendar.SATURDAY)) {
            selectedDaysNames.add(AlarmUtils.getWeekdayShortName(Calendar.SATURDAY, context));
        }
        if (alarmItem.selectedDays.contains(Calendar.SUNDAY)) {
            selectedDaysNames.add(AlarmUtils.getWeekdayShortName(Calendar.SUNDAY, context));
        }
        // All seven days fold into the every-day label; an empty selection leaves the text blank.
        if (selectedDaysNames.size() == 7)
            alarmViewHolder.daysView.setText(R.string.every_day);
        else
            alarmViewHolder.daysView.setText(TextUtils.join(", ", selectedDaysNames));

        alarmViewHolder.itemView.setClickable(true);
        alarmViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the holder's current adapter position rather than the position captured
                // at bind time, so the index stays correct after rows move. It can be
                // RecyclerView.NO_POSITION while the holder is being removed.
                listener.onAlarmItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_reminder_item_v2, parent, false);

        return new AlarmViewHolder(view);
    }

    /**
     * Implemented by the hosting screen to react to row taps and switch toggles.
     */
    public interface Listener {
        void updateResultLayout(int itemCount);

        void onAlarmItemClick(int index);

        void onAlarmItemStatusChanged(AlarmItem alarmItem, boolean enabled);
    }

    /**
     * Only re-reads the value; it does not rebind the rows, so callers notify the adapter if they
     * need a redraw.
     */
    public void updateStyle() {
        textAppereance = Configuration.getTextAppearance(context);
    }

    /**
     * Looks up the row's views once per inflation so that binding needs no repeated findViewById
     * calls.
     */
    private static class AlarmViewHolder extends RecyclerView.ViewHolder {

        int position = -1;

        public TextView titleView;
        TextView timeView;
        TextView descriptionView;
        TextView daysView;
        SwitchCompat enabledSwitch;

        public AlarmViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            timeView = view.findViewById(R.id.time);
            descriptionView = view.findViewById(R.id.source);
            daysView = view.findViewById(R.id.days_of_week);
            // The switch is found through the layout id named SwitchCompat.
            enabledSwitch = view.findViewById(R.id.SwitchCompat);


        }


    }

}
