/*
 * Holds one dictionary entry: its stored fields, its bookmark and category links, and its raw body
 * bytes. getBody turns those bytes into display text. It decompresses them only when Configuration
 * reports compression and the entry was neither edited nor added. It then passes non-blank text
 * through DslConverter together with the title. Equality and hashing use the id alone.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;

import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ja.lingo.readers.dsl.DslConverter;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class DictItem {

    public static byte TYPE_FROMDB = 0 ;
    public static byte TYPE_ALPHA = 1 ;
    public static byte TYPE_CATEGORY = 2 ;
    public static byte TYPE_HISTORY = 3 ;
    public static String ITEM_ID = "item_id" ;
    public int id;
    public String title;
    public int favorite;
    public int favoriteDate;
    public int lang;
    public int lastSeen;
    public byte[] body;
    public String description;
    public String rawDescription;
    public int bookmarkItemId;
    public int bookmarkDate;
    public boolean hasNote = false;
    public boolean isEdited = false;
    public boolean isAdded = false;
    public CategoryItem categoryItem;
    public int type;
    public List<Bookmark> bookmarkList;
    public int bookmarkCount = 0;
    public int bookmarkColor;
/**************************Constructors***************************/

    public DictItem() {
    }

    public DictItem(int id) {
        this.id = id;
    }

    public DictItem(int id, String title, int favorite, int lastSeen) {
        this.id = id;
        this.title = title;
        this.favorite = favorite;
        this.lastSeen = lastSeen;
    }

/****************************Methods******************************/

    public String getBody(Context context) {
        boolean usedCompressor = Configuration.isUsingCompressing(context);
        Timber.v("usedCompressor: " + usedCompressor);
        Timber.v("body: " + body);
        Timber.v("isEdited: " + isEdited);
        Timber.v("isAdded: " + isAdded);
        Timber.v("title: " + title);
        String textBody;
        // Edited or added entries are kept as plain bytes, so they skip decompression even when
        // the dictionary is compressed; new String(body) decodes with the platform default
        // charset.
        if (usedCompressor && !isEdited && !isAdded) {
            try {
                textBody = Helper.decompress(body);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                textBody = "";
            }
        }else{
            textBody = new String(body);
        }
        Timber.v("body: " + textBody);

        try {
            // A new converter is built on every call and receives the entry title along with the
            // body text.
            DslConverter instance = new DslConverter(context);
            // Blank text, such as the "" left by a failed decompression, is returned without
            // conversion.
            if (!textBody.trim().isEmpty()) {
                textBody = instance.convertBody(title, textBody);
            }
        }catch (Exception e){
            // on conversion failure the unconverted body is returned
        }
        return textBody;
    }

    /**
     * Two items with the same id are equal even if their title or body differ, matching hashCode,
     * which returns the id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DictItem)) return false;
        DictItem that = (DictItem) o;
        return id == that.id;
    }
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "DictItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", favorite=" + favorite +
                ", favoriteDate=" + favoriteDate +
                ", lang=" + lang +
                ", lastSeen=" + lastSeen +
                ", body=" + Arrays.toString(body) +
                ", description='" + description + '\'' +
                ", rawDescription='" + rawDescription + '\'' +
                ", bookmarkItemId=" + bookmarkItemId +
                ", bookmarkDate=" + bookmarkDate +
                ", hasNote=" + hasNote +
                ", isEdited=" + isEdited +
                ", isAdded=" + isAdded +
                ", categoryItem=" + categoryItem +
                ", type=" + type +
                ", bookmarkList=" + bookmarkList +
                ", bookmarkCount=" + bookmarkCount +
                ", bookmarkColor=" + bookmarkColor +
                '}';
    }
}
