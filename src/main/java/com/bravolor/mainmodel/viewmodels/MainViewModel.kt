/*
 * Relays Action values from updateAction to every Listener registered through observeActions. Each
 * value passes through a shared flow that is emitted in viewModelScope and collected while each
 * given lifecycle is started.
 */
package com.bravolor.mainmodel.viewmodels

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    /**
     * The flow has no replay or buffer, so actions sent with no collector are lost, and emit
     * suspends until the collectors take them.
     */
    private val _actionsFlow = MutableSharedFlow<Action>()

    private val actionsFlow: SharedFlow<Action>
        get() = _actionsFlow

    fun observeActions(scope: Lifecycle, listener: Listener) {
        scope.coroutineScope.launchWhenStarted {
            actionsFlow.collect {
                listener.onChange(it)
            }
        }
    }

    fun updateAction(action: Action) {
        viewModelScope.launch {
            _actionsFlow.emit(action)
        }
    }
}
