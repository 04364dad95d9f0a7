/*
 * Data holder with two nullable Config entries, exit and start, whose fields are all nullable too.
 */
package com.bravolor.mainmodel.helper.AppPromote

import androidx.annotation.Keep

@Keep
data class AppPromote(
    val exit: Config?,
    val start: Config?,
) {
    data class Config(
        val uid: String?,
        val status: Boolean?,
        val apps: MutableList<String>?,
        val showFeatured: Boolean?,
        val showTime: Int?
    )
}
