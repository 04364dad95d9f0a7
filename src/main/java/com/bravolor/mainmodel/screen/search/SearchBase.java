/*
 * Declares an empty abstract base type in the search package.
 */
package com.bravolor.mainmodel.screen.search;

public abstract class SearchBase {
}
