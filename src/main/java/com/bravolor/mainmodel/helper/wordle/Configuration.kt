/*
 * Holds a locale number, letter count, character string and language code as one immutable value.
 */
package com.bravolor.mainmodel.helper.wordle

data class Configuration(
    val locale : Int,
    val letterCount: Int,
    val characters: String,
    val languageCode: String
)
