/*
 * Removes, in place and in one pass, every element matching the condition.
 */
package com.bravolor.mainmodel.extension

inline fun <T> MutableList<T>.removeIfExt(condition: (T) -> Boolean){
    val iterator = iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (condition(item)) {
            iterator.remove()
        }
    }
}
