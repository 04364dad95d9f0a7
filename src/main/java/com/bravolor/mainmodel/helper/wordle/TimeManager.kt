/*
 * Derives two values from the device clock in the default time zone: the milliseconds until the
 * next local midnight, and a day count from the start of 2000.
 */
package com.bravolor.mainmodel.helper.wordle

import com.bravolor.mainmodel.extension.isLeapYear
import java.util.Calendar

class TimeManager {

    fun getExpiresTimeMillis(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = currentTimeMillis

        val nextCalendar = Calendar.getInstance()
        nextCalendar.timeInMillis = currentTimeMillis
        nextCalendar.add(Calendar.DAY_OF_YEAR,1)
        nextCalendar.set(Calendar.HOUR_OF_DAY, 0)
        nextCalendar.set(Calendar.MINUTE, 0)
        nextCalendar.set(Calendar.SECOND, 0)

        // Milliseconds are not zeroed, so they cancel out; at 23:30:15.250 the result is
        // 1,785,000.
        return (nextCalendar.timeInMillis) - currentCalendar.timeInMillis
    }

    fun getUniqueDailyId(): Int {
        val currentTimeMillis = System.currentTimeMillis()
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = currentTimeMillis
        val currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR)
        val currentYear = currentCalendar.get(Calendar.YEAR)

        var daysPassed = 0

        for (i in 2000 until currentYear) {
            daysPassed += 365
            if (currentCalendar.isLeapYear(i)) {
                daysPassed += 1
            }
        }

        // Day of year starts at 1, so 1 Jan 2000 gives 1 and 1 Jan 2001 gives 366, plus one if
        // isLeapYear reports 2000. Before 2000 the loop adds nothing.
        daysPassed += currentDay

        return daysPassed
    }

}
