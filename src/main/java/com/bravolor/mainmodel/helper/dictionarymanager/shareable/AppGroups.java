package com.bravolor.mainmodel.helper.dictionarymanager.shareable;

/**
 * Groups a unit belongs to in the catalogue JSON; kept as read, nothing in the app reads it yet.
 */
public class AppGroups {
}
