/*
 * An abstract ActivityConnection holding an Int state in a MutableStateFlow that starts at 2.
 * Outside code sees it only as a read-only StateFlow.
 */
package com.bravolor.mainmodel.helper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class ComponentBoxKt : ActivityConnection() {

    private val _stateFlow: MutableStateFlow<Int> = MutableStateFlow(2)
    private val stateFlow = _stateFlow.asStateFlow()

    fun getStateFlow(): StateFlow<Int> {
        return stateFlow
    }

    // Collects the state forever without acting on the values
    suspend fun collectState() {
        _stateFlow.collect { }
    }


}
