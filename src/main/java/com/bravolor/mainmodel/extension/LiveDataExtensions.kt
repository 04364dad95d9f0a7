/*
 * Edits the list held by a MutableLiveData in place and then assigns the same list back to value,
 * so observers get notified. A null value is replaced by a new ArrayList. The removal helpers set
 * an empty list instead of removing when the value is null or empty.
 */
package com.bravolor.mainmodel.extension

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<MutableList<T>>.addNewItem(item : T){
    var list = value
    if (list == null) list = arrayListOf()
    list.add(item)
    value = list
}

fun <T> MutableLiveData<MutableList<T>>.addNewItemAt(index: Int, item : T){
    var list = value
    if (list == null) list = arrayListOf()
    list.add(index, item)
    value = list
}

fun <T> MutableLiveData<MutableList<T>>.removeItemAt(index: Int){
    when {
        value != null && value!!.isNotEmpty() -> {
            value?.removeAt(index)
            value = value
        }
        else -> value = arrayListOf()
    }
}

fun <T> MutableLiveData<MutableList<T>>.removeLastItem(){
    when {
        value != null && value!!.isNotEmpty() -> {
            value?.let { it.removeAt(it.size - 1) }
            value = value
        }
        else -> value = arrayListOf()
    }
}
