/*
 * Builds and caches the list of description toolbar buttons. getAll makes a fresh list whose
 * optional entries depend on Configuration flags for the activity, adds fixed entries, and has
 * each item refresh via updateStatus. init keeps one static list, filtered to enabled and active
 * items and sorted by orderId, and returns it on later calls until update rebuilds it. get looks
 * up an item by id in any given list.
 */
package com.bravolor.mainmodel.helper;

import android.app.Activity;

import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DescriptionToolbarHelper {

    /**
     * Ids that identify each button; get matches items by them.
     */
    public static final int ID_FAVORITE = 1;
    public static final int ID_BOOKMARK = 2;
    public static final int ID_NOTE = 3;
    public static final int ID_SHARE = 4;
    public static final int ID_TTS_TITLE = 5;
    public static final int ID_RANDOM = 6;
    public static final int ID_TTS_DESCRIPTION = 7;
    public static final int ID_NEXT = 8;
    public static final int ID_PREVIOUS = 9;
    public static final int ID_EDIT = 10;
    public static final int ID_VIEW_MODE = 11;
    public static final int ID_TEXT_SIZE_INCREASE = 12;
    public static final int ID_TEXT_SIZE_DECREASE = 13;
    public static final int ID_HISTORY = 14;
    public static final int ID_SETTING = 15;
    public static final int ID_CLIPBOARD = 16;

    /**
     * Static cache shared by init, sort() and update; null until init first runs.
     */
    private static List<DescriptionToolbarItem> items;

    public static List<DescriptionToolbarItem> getAll(Activity activity)
    {
        List<DescriptionToolbarItem> list = new ArrayList<>();
        if(Configuration.getPageVisibility(activity, Configuration.FAVORITE_PAGE_ID))
        {
            list.add(new DescriptionToolbarFavoriteItem());
        }

        if(Configuration.getPageVisibility(activity, Configuration.BOOKMARK_PAGE_ID))
        {
            list.add(new DescriptionToolbarBookmarkItem());
        }

       if(Configuration.getPageVisibility(activity, Configuration.NOTE_PAGE_ID))
        {
            list.add(new DescriptionToolbarNoteItem());
        }

        // TTS support adds two buttons, one for the title and one for the description.
        if(Configuration.isTtsSupport(activity))
        {
            list.add(new DescriptionToolbarTTSItem(ID_TTS_TITLE, R.drawable.ic_volume_title_24dp, R.string.toolbar_listen_title, R.string.toolbar_listen_title));
            list.add(new DescriptionToolbarTTSItem(ID_TTS_DESCRIPTION, R.drawable.ic_volume_description_24dp, R.string.toolbar_listen_description, R.string.toolbar_listen_description));
        }

        if(Configuration.isRandomSupport(activity))
        {
            list.add(new DescriptionToolbarItem(ID_RANDOM, R.drawable.ic_dice_24dp, R.string.toolbar_random, R.string.flashcard_set_random, true, true, R.string.toolbar_random_tooltip));
        }

        if(Configuration.isSupportEditWord(activity))
        {
            list.add(new DescriptionToolbarItem(ID_EDIT, R.drawable.ic_lead_pencil_24dp, R.string.toolbar_edit, R.string.toolbar_edit));
        }

        if(Configuration.getPageVisibility(activity, Configuration.HISTORY_PAGE_ID))
        {
            list.add(new DescriptionToolbarItem(ID_HISTORY, R.drawable.ic_history_24dp, R.string.toolbar_history, R.string.flashcard_set_history));
        }

        // These entries are added whatever the configuration.
        list.add(new DescriptionToolbarItem(ID_SHARE, R.drawable.ic_share_variant_24dp, R.string.toolbar_share, R.string.toolbar_share));
        list.add(new DescriptionToolbarItem(ID_NEXT, R.drawable.ic_arrow_right_24dp, R.string.toolbar_next, R.string.next, true, true, R.string.toolbar_next_tooltip));
        list.add(new DescriptionToolbarItem(ID_PREVIOUS, R.drawable.ic_arrow_left_24dp, R.string.toolbar_previous, R.string.previous, true, true, R.string.toolbar_previous_tooltip));
        list.add(new DescriptionToolbarItem(ID_TEXT_SIZE_INCREASE, R.drawable.ic_font_size_increase_24dp, R.string.toolbar_font_size_increase, R.string.toolbar_font_size_increase));
        list.add(new DescriptionToolbarItem(ID_TEXT_SIZE_DECREASE, R.drawable.ic_font_size_decrease_24dp, R.string.toolbar_font_size_decrease, R.string.toolbar_font_size_decrease));
        list.add(new DescriptionToolbarItem(ID_CLIPBOARD, R.drawable.ic_content_copy_grey600_24dp, R.string.toolbar_clipboard, R.string.toolbar_clipboard, true, true, R.string.toolbar_copying_tooltip));
        list.add(new DescriptionToolbarSettingItem());

        // Each item refreshes its status from the activity here; init's filter then reads
        // isEnabled and isActive.
        for(DescriptionToolbarItem item : list)
            item.updateStatus(activity);

        return list;
    }

    public static DescriptionToolbarItem get(List<DescriptionToolbarItem> items, int id)
    {
        if(items == null)
            return null;

        // The probe carries only the id, so finding a match depends on DescriptionToolbarItem's
        // equals. The first equal item is returned, or null if none is found.
        DescriptionToolbarItem o = new DescriptionToolbarItem(id);
        int index = items.indexOf(o);
        if(index > -1)
            return items.get(index);

        return null;
    }

    public static List<DescriptionToolbarItem> init(Activity activity)
    {
        // Once built, the cached list is returned as-is, even for another activity, until update
        // clears it.
        if(items != null)
            return items;

        items = DescriptionToolbarHelper.getAll(activity);

        for (int i = 0; i < items.size(); i++) {
            // After a removal the next item shifts into index i, so i-- makes the loop check it.
            // For example, removing B from [A, B, C] at i = 1 moves C to 1, and the loop revisits
            // 1.
            if(!items.get(i).isEnabled() || !items.get(i).isActive()) {
                items.remove(i);
                i--;
            }
        }

        // Ascending orderId; Collections.sort is stable, so items with equal orderIds keep their
        // getAll order.
        sort(items);

        return items;
    }

    /**
     * Sorts the cached list in place with the same ordering, and returns silently if init has not
     * run.
     */
    public static void sort()
    {
        if(items == null)
            return;

        Collections.sort (items, new Comparator<DescriptionToolbarItem> () {
            @Override
            public int compare(DescriptionToolbarItem i1, DescriptionToolbarItem i2)
            {
                // For example, orderIds 3 and 1 give 1, which places the item with order 1 first.
                return (i1.orderId > i2.orderId) ? 1 : ((i1.orderId < i2.orderId) ? -1 : 0);
            }
        });
    }

    public static void sort(List<DescriptionToolbarItem> items)
    {
        if(items == null)
            return;

        Collections.sort (items, new Comparator<DescriptionToolbarItem> () {
            @Override
            public int compare(DescriptionToolbarItem i1, DescriptionToolbarItem i2)
            {
                return (i1.orderId > i2.orderId) ? 1 : ((i1.orderId < i2.orderId) ? -1 : 0);
            }
        });
    }

    /**
     * Replaces the cache with a newly built list; callers still holding the old list keep the old
     * object.
     */
    public static void update(Activity activity)
    {
        items = null;
        init(activity);
    }
}
