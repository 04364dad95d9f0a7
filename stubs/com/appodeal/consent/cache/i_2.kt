// Stand-in for the Appodeal consent SDK's cache of consent requests; this stand-in keeps none.
package com.appodeal.consent.cache

object i_2 {
    fun a(): Iterable<String> = emptyList()
}
