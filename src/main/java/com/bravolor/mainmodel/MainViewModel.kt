/*
 * Holds a string LiveData that MainActivityKt observes in onCreate.
 */
package com.bravolor.mainmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    val _data: LiveData<String> = MutableLiveData<String>()

}
