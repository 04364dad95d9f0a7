/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.bravolor.mainmodel.screen.favorite;

public abstract class FavoriteBase {

}
