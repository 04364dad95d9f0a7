package com.bravolor.mainmodel.helper.dictionarymanager.shareable;

/**
 * Values of AppUnit.type: what a catalogue entry is.
 */
public class AppUnitType {
    public static final int AndroidApplication = 1;
    public static final int IosApplication = 2;
    public static final int DictionaryDatabase = 3;
}
