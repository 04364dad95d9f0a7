/*
 * Adds a view count, a creation time in seconds and a history id to a dictionary entry. Identity
 * rests only on the id and the exact class, so lists can find and remove entries by id.
 */
package com.bravolor.mainmodel.helper;

public class HistoryItem extends DictItem{
    public int viewCount;

    public int createdDate;
    public int historyId;

    public HistoryItem(int id) {
        super();
        this.id = id;
        // New entries start at one view and are tagged with the history type.
        this.viewCount = 1;

        this.type = TYPE_HISTORY;
    }

    public HistoryItem() {
        super();

        this.viewCount = 1;

        this.type = TYPE_HISTORY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HistoryItem dictItem = (HistoryItem) o;

        return id == dictItem.id;
    }

    @Override
    public int hashCode() {
        int result = 31;
        result += id;

        return result;
    }

    /**
     * Copies only the shared entry fields; viewCount, createdDate, historyId and type keep this
     * object's own values.
     */
    public void copyFrom(DictItem dictItem){
        id = dictItem.id;
        title = dictItem.title;
        hasNote = dictItem.hasNote;
        isEdited = dictItem.isEdited;
        isAdded = dictItem.isAdded;
        categoryItem = dictItem.categoryItem;
        lang = dictItem.lang;
    }
}
