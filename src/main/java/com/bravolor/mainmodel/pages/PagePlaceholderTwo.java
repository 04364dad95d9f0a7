/*
 * Empty abstract class in the pages package; it declares no members.
 */
package com.bravolor.mainmodel.pages;

public abstract class PagePlaceholderTwo {
}
