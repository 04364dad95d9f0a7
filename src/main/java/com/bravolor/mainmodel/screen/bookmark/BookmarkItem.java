/*
 * Links a bookmark to dictionary entries. Equality and hash code use only id, so hash-based
 * collections match instances by id alone.
 */
package com.bravolor.mainmodel.screen.bookmark;

import com.bravolor.mainmodel.helper.DictItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class BookmarkItem {
    public int id;
    public DictItem item;
    public List<DictItem> items;
    public Bookmark bookmark;

    /**
     * Fills item, items and bookmark with new objects. The int constructor leaves all three null.
     */
    public BookmarkItem() {
        this.item = new DictItem();
        this.items = new ArrayList<>();
        this.bookmark = new Bookmark();
    }

    public BookmarkItem(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        BookmarkItem other = (BookmarkItem) obj;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
