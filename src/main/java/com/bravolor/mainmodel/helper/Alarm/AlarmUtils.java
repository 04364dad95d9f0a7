package com.bravolor.mainmodel.helper.Alarm;

import android.content.Context;

import com.bravolor.mainmodel.helper.LanguageManager;

import java.text.DateFormatSymbols;

public class AlarmUtils {

    /**
     * calendarDay is a Calendar.SUNDAY..SATURDAY value; the name is in the app's current locale.
     */
    public static String getWeekdayShortName(int calendarDay, Context context) {
        return new DateFormatSymbols(LanguageManager.getCurrentLocale(context)).getShortWeekdays()[calendarDay];
    }
}
