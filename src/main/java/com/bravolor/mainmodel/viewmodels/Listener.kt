/*
 * Callback that receives each Action MainViewModel relays to observers.
 */
package com.bravolor.mainmodel.viewmodels

interface Listener {
    fun onChange(action: Action)
}
