/*
 * Holds one note linked to a dictionary entry: its own id, the entry's itemId, the text, its
 * top-or-bottom placement, and created and updated times as int seconds (NoteAdapter multiplies by
 * 1000 and NoteManager divides milliseconds by 1000). Identity is the id alone, and the adapter's
 * list removal relies on that.
 */
package com.bravolor.mainmodel.screen.note;

import com.bravolor.mainmodel.helper.DictItem;

public class NoteItem
{
    /**
     * Values for position; NoteManager maps its two radio buttons to them and treats anything not
     * on top as bottom.
     */
    public static final int POSITION_ON_TOP = 0;
    public static final int POSITION_ON_BOTTOM = 1;

    private int id, itemId, position;
    private String note;
    private int createdDate, updateDate;
    public DictItem dictItem;

    public NoteItem()
    {
        // -1 marks both dates as not yet set; the id-only constructor leaves them at 0 instead.
        createdDate = updateDate = -1;
    }

    public NoteItem(int id)
    {
        this.id = id;
    }

    public NoteItem(int itemId, String note)
    {
        this.itemId = itemId;
        this.note = note;
        createdDate = updateDate = -1;
    }

    public boolean equals(Object other)
    {
        if (this == other)
            return true;

        if (other == null || getClass() != other.getClass())
            return false;

        NoteItem noteItem = (NoteItem) other;
        // Two notes with the same id are equal whatever their text, so removing one from a list
        // drops the first note with that id.
        return id == noteItem.id;
    }

    public int hashCode()
    {
        return id;
    }

    public int getCreatedDate()
    {
        return createdDate;
    }

    public int getId()
    {
        return id;
    }

    public int getItemId()
    {
        return itemId;
    }

    public int getLang()
    {
        // Falls back to 0 when no dictionary entry is attached, which the adapter shows as the
        // first language's flag.
        return dictItem != null ? dictItem.lang : 0;
    }

    public String getNote()
    {
        return note;
    }

    public int getPosition()
    {
        return position;
    }

    public int getUpdateDate()
    {
        return updateDate;
    }

    public void setCreatedDate(int createdDate)
    {
        this.createdDate = createdDate;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setItemId(int itemId)
    {
        this.itemId = itemId;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setUpdateDate(int updateDate)
    {
        this.updateDate = updateDate;
    }

    @Override
    public String toString()
    {
        String str = "";
        str += "; id: " + id;
        str += "; i_id: " + itemId;
        str += "; note: " + note;
        str += "; c_date: " + createdDate;
        str += "; u_date: " + updateDate;

        return str;
    }
}
