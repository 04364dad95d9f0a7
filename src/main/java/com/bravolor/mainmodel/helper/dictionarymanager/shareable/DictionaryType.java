package com.bravolor.mainmodel.helper.dictionarymanager.shareable;

/**
 * Values of AppUnit.dictionary_type; an unset type reads 0 (plain two-language dictionary).
 */
public class DictionaryType {
    public static final int Multilingual = 1;
    public static final int Categorical = 2;
}
