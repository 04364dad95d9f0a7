/*
 * Adapts a plain function into a LiveData Observer that forwards each value. Equality and the hash
 * code follow the wrapped function, so two adapters around the same function compare equal.
 */
package com.bravolor.mainmodel.pages

import androidx.lifecycle.Observer

internal class FunctionObserverAdapter(val function: (value: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    // adapters wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserverAdapter && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
