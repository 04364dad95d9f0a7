/*
 * Joins strings, or each character of a string, with an optional separator, prefix and postfix.
 */
package com.bravolor.mainmodel.extension

class ListUtils {

    companion object{
        fun joinTo(separator: String = "", prefix: String = "", postfix: String = "", input: String ) : String {
            // The string is split into single characters first, so "abc" with separator "-" gives
            // "a-b-c".
            return joinTo(
                separator,
                prefix,
                postfix,
                input.toList().map { it.toString() })
        }
        fun joinTo(separator: String = "", prefix: String = "", postfix: String = "", input: List<String>) : String {
            return input.joinToString(
                separator = separator,
                prefix = prefix,
                postfix = postfix
            )
        }
    }
}
