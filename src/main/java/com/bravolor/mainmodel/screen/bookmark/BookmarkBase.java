/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.bravolor.mainmodel.screen.bookmark;

public abstract class BookmarkBase {

}
