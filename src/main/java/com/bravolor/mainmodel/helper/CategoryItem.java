/*
 * Category node that extends DictItem with a parent id, counts and state flags. Static helpers
 * resolve category icon drawables by id, falling back to folder icons, and hand out a single
 * shared root category.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.os.Bundle;

import com.bravolor.model.R;

import java.util.HashMap;

public class CategoryItem extends DictItem {
    public int parentId;
    /**
     * Static cache from resource name to drawable id, shared by all instances; it also stores
     * fallback ids.
     */
    private static HashMap<String, Integer> iconMap = new HashMap<>();
    private static CategoryItem rootItem;
    private static final int smallIcon = R.drawable.ic_folder_single_small;
    private static final int largeIcon = R.drawable.ic_folder_personal;

    public int index_1;
    public int index_2;
    public int folderCount;
    public int itemCount;
    public boolean hasIcon;
    public boolean isAdded;
    public boolean isNew;
    public boolean isUpdated;

    public Bundle bundle;

    public static int defaultLargeIcon()
    {
        return largeIcon;
    }

    public static int defaultSmallIcon()
    {
        return smallIcon;
    }

    /**
     * The name is built from size and id; for example, id 7 with isLarge gives
     * "ic_category_large_7". getIdentifier returns 0 when no such drawable exists, and the
     * fallback is then cached too, so each name is looked up through Resources only once.
     */
    public static int getIcon(int id, boolean isLarge, Context context)
    {
        String type = (isLarge)? "ic_category_large_" : "ic_category_";
        String res = type+id;
        int drawableId = 0;
        if(!iconMap.containsKey(res))
        {
            drawableId = context.getResources().getIdentifier(res , "drawable", context.getPackageName());
            // Fall back to the default folder icon when no category drawable exists
            if(drawableId == 0)
            {
                drawableId = (isLarge)? defaultLargeIcon() : defaultSmallIcon();
            }

            iconMap.put(res, drawableId);

        }
        else
        {
            drawableId = iconMap.get(res);
        }

        return drawableId;
    }

    /**
     * Lazily creates one root with id 0, parentId 0 and folderCount 1, and returns that same
     * instance on every call.
     */
    public static CategoryItem root()
    {
        if(rootItem == null)
        {
            rootItem = new CategoryItem();
            rootItem.folderCount = 1;
            rootItem.id = 0;
            rootItem.parentId = 0;
        }

        return rootItem;
    }
}
