/*
 * Suspending revoke step: it first calls f.a with the application context, then reads the entries
 * from i_2.a() and steps through each one on the IO dispatcher.
 */
package com.appodeal.consent.revoke

import android.content.Context
import com.appodeal.consent.cache.f_2
import com.appodeal.consent.cache.i_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class b(
    private val f: f_2,
    private val g: Context
) {

    suspend fun invoke() {
        f.a(g.applicationContext)
        withContext(Dispatchers.IO) {
        }
        val cacheEntries = i_2.a()
        cacheEntries.forEach {
            withContext(Dispatchers.IO) {
            }
        }
    }
}
