/*
 * Ad networks a provider can name as its source; Appodeal is the only entry.
 */
package com.bravolor.mainmodel.ad

enum class AdSourceType {
    Appodeal
}
