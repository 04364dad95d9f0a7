/*
 * Checks whether a year is a leap year by counting its days in a calendar.
 */
package com.bravolor.mainmodel.extension

import java.util.Calendar

fun Calendar.isLeapYear(year: Int): Boolean {
    val calendar: Calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, year)
    val days = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
    // A leap year has 366 days, so any count above 365 returns true.
    return days > 365
}
