/*
 * Holds one bookmark group's display data and treats two instances as the same bookmark whenever
 * their ids match, whatever their other fields hold.
 */
package com.bravolor.mainmodel.screen.bookmark;

@SuppressWarnings("UnusedDeclaration")
public class Bookmark {
    public static final int ACTION_TYPE_BOOKMARK = 2;
    public static final int ACTION_TYPE_SELECT_BOOKMARK = 3;
    public static final int ACTION_TYPE_NEW_BOOKMARK = 4;

    public String title;
    public String label;
    public int id;
    public int color;
    public int itemsCount;
    public int type;
    public int createDate;
    public int updateDate;

    public Bookmark() {
        this.type = ACTION_TYPE_BOOKMARK;
    }

    /**
     * Sets id to -1, so any two bookmarks built with this constructor are equal to each other
     * under equals and hashCode.
     */
    public Bookmark(int type) {
        this.type = type;
        this.id = -1;
    }

    /**
     * The float is truncated toward zero, so 3.9f gives id 3. The type stays 0 here.
     */
    public Bookmark(float id) {
        this.id = (int) id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        Bookmark other = (Bookmark) obj;
        return id == other.id;
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Depends only on id, like equals, so id 5 hashes to 31 * 1 + 5 = 36.
        result = prime * result + id;
        return result;
    }
}
