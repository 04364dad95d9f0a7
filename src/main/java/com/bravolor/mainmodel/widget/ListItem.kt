/*
 * Immutable widget list row: an id and HTML content.
 */
package com.bravolor.mainmodel.widget

data class ListItem(val id: Int, val content: String)
