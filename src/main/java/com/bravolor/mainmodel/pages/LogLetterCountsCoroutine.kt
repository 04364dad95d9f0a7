/*
 * Logs, for diagnostics, how the keyboard's letters compare with the character set stored in the
 * database. It then logs how many database items each character returns. The keyboard letters come
 * from the page's keyboardBuilder.
 */
package com.bravolor.mainmodel.pages

import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import timber.log.Timber

internal fun PageWordle.logLetterCounts() {
    val keyboardLetters = keyboardBuilder?.letters
    val locale = viewModel.getLanguage()
    val twoLanguageSupport = Configuration.isTwoLanguageSupport(requireContext())
    Timber.v("locale: $locale")
    Timber.v("twoSupportLanguage: $twoLanguageSupport")
    val db = DatabaseHelper.newInstance(requireContext(), null)
    // A locale is passed only when two-language support is on; otherwise null is passed.
    val charSet = db.getCharacterSet(if (twoLanguageSupport) locale else null)
    var shownLetters = mutableSetOf<Char>()
    // '|', '-' and '+' are skipped, and the set removes duplicates. A null keyboard leaves the set
    // empty.
    keyboardLetters?.filter {
        it != '|' && it != '-' && it != '+'
    }?.forEach {
        shownLetters.add(it)
    }

    Timber.v("locale: $locale")
    Timber.v("letters: $shownLetters")
    Timber.v("charSet: ${charSet.joinToString("")}")
    Timber.v("letterSet: ${shownLetters.joinToString("")}")

    // set1 holds database characters missing from the keyboard, and set2 holds keyboard letters
    // missing from the database. For example, a charset "abc" and a keyboard "abd" give set1 "c"
    // and set2 "d".
    val set1 = charSet.filter{
        !shownLetters.contains(it)
    }
    val set2 = shownLetters.filter{
        !charSet.contains(it)
    }

    Timber.v("set1: ${set1.joinToString("") }")
    Timber.v("set2: ${set2.joinToString("") }")

    // Each character makes its own database query, so the number of queries grows with the number
    // of letters.
    set1.forEach {
        val wordList = db.getItems(it.toString(), if(twoLanguageSupport) locale else null)
        Timber.v("set1 char : $it - count: ${wordList.size}")
    }
    shownLetters.forEach {
        val wordList = db.getItems(it.toString(), if(twoLanguageSupport) locale else null)
        Timber.v("default letter set char count : $it: ${wordList.size}")
    }
}
