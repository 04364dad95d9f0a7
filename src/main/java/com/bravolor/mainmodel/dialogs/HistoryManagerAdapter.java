/*
 * Binds each HistoryItem to a row showing its 1-based position and its creation time. The time is
 * formatted relative to now: clock time for today, day and month name for another day this year,
 * and month, day and year for an earlier or later year.
 */
package com.bravolor.mainmodel.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.HistoryItem;
import com.bravolor.model.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Holds the list passed in by reference, so it must be non-null and is read as it is at bind
     * time.
     */
    List<HistoryItem> historyItems;

    public HistoryManagerAdapter(Context context, List<HistoryItem> historyItems) {
        this.context = context;
        this.historyItems = historyItems;
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryItem item = historyItems.get(position);
        // The cast is valid because onCreateViewHolder only ever creates HistoryViewHolder.
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

        // createdDate is in seconds and Date expects milliseconds; the 1000L keeps the
        // multiplication in long, so 90 seconds becomes 90000 ms without int overflow.
        long date1 = item.createdDate * 1000L;
        long date2 = System.currentTimeMillis();

        Date d1 = new Date(date1);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Date d2 = new Date(date2);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        String viewingText;

        // Both inner else branches use the same pattern, so a different month and a different day
        // of the same month render the same way.
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {

            if (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {

                if (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {

                    // Chooses the pattern from the 24-hour setting: 14:05 shows as "14:05", or as
                    // "02:05 pm" once lowercased.
                    SimpleDateFormat sdf = new SimpleDateFormat(Configuration.is24HourFormat(context)?"HH:mm":"hh:mm a");
                    // Lowercasing with Locale.ENGLISH gives a stable result, for example "pm"
                    // instead of "PM".
                    viewingText = sdf.format(cal1.getTime()).toLowerCase(Locale.ENGLISH);
                } else {
                    SimpleDateFormat sf = new SimpleDateFormat("dd MMMM");

                    viewingText = sf.format(cal1.getTime()).toLowerCase(Locale.ENGLISH);
                }
            } else {
                SimpleDateFormat sf = new SimpleDateFormat("dd MMMM");

                viewingText = sf.format(cal1.getTime()).toLowerCase(Locale.ENGLISH);
            }

        } else {
            // Month name, two-digit day and four-digit year, lowercased like the other branches.
            SimpleDateFormat sf = new SimpleDateFormat("MMMM dd, yyyy");
            viewingText = sf.format(cal1.getTime()).toLowerCase(Locale.ENGLISH);

        }

        viewHolder.dateText.setText(viewingText);
        // The position is 0-based, so the first row shows "1. ".
        viewHolder.indexText.setText((position + 1) + ". ");

        viewHolder.itemView.setClickable(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent for layout params but does not attach, since RecyclerView adds
        // the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.list_history_manager_item, parent, false);
        return new HistoryViewHolder(v);
    }

    /**
     * Caches the index and date TextViews so onBindViewHolder does not look them up on every bind.
     */
    private class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView indexText, dateText;

        HistoryViewHolder(View v) {
            super(v);

            indexText = v.findViewById(R.id.n);
            dateText = v.findViewById(R.id.text);
        }
    }

}
