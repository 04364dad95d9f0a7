// Stands in for WeekdaysPicker (com.dpro.widgets), which no registry here serves: a row of seven day
// toggles, Monday first, whose selection is read and set as Calendar.MONDAY..Calendar.SUNDAY.
package com.dpro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekdaysPicker extends LinearLayout {
    private static final int[] DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    /**
     * Only LinearLayout reads attrs here, so the picker attributes the WeekdaysPicker library
     * reads from XML (its colours, Sunday first, full day names) have no effect. The stub always
     * uses the theme's colorAccent, or a fixed blue, for selected days and lists Monday first.
     */
    public WeekdaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue accent = new TypedValue();
        int selectedColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? accent.data : Color.rgb(0x1E, 0x88, 0xE5);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        int margin = (int) (2 * getResources().getDisplayMetrics().density);
        for (int day : DAYS) {
            TextView toggle = new TextView(context);
            toggle.setTag(day);
            toggle.setText(names[day].isEmpty() ? "" : names[day].substring(0, 1));
            toggle.setGravity(Gravity.CENTER);
            toggle.setMinHeight((int) (36 * getResources().getDisplayMetrics().density));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, circle(selectedColor));
            background.addState(new int[0], circle(Color.rgb(0xE0, 0xE0, 0xE0)));
            toggle.setBackground(background);
            toggle.setOnClickListener(v -> setDaySelected((TextView) v, !v.isSelected()));
            setDaySelected(toggle, false);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(margin, margin, margin, margin);
            addView(toggle, params);
        }
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private static void setDaySelected(TextView toggle, boolean selected) {
        toggle.setSelected(selected);
        toggle.setTextColor(selected ? Color.WHITE : Color.rgb(0x42, 0x42, 0x42));
    }

    /** The selected days in display order, Monday first. */
    public List<Integer> getSelectedDays() {
        List<Integer> days = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                days.add((Integer) getChildAt(i).getTag());
            }
        }
        return days;
    }

    public void setSelectedDays(List<Integer> days) {
        for (int i = 0; i < getChildCount(); i++) {
            setDaySelected((TextView) getChildAt(i), days.contains((Integer) getChildAt(i).getTag()));
        }
    }
}
