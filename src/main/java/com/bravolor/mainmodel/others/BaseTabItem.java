/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.bravolor.mainmodel.others;

public abstract class BaseTabItem {
}
