/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.bravolor.mainmodel.screen.note;

abstract public class NoteBase
{
}
