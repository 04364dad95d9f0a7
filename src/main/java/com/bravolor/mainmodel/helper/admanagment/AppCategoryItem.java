package com.bravolor.mainmodel.helper.admanagment;

/**
 * A category of an app; index orders the categories of the current app (0 first).
 */
public class AppCategoryItem {
    public String category;
    public int index;
}
