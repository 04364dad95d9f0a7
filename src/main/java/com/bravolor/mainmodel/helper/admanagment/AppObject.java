package com.bravolor.mainmodel.helper.admanagment;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * One app of the apps list (Gson). Two objects are equal when their package ids are.
 */
public class AppObject {
    public String packageId;
    public String url;
    public String imageUrl;
    public String newPackageId;
    public Text title;
    public Text description;
    public Icon icon;
    public AppLanguage language;
    public Category category;
    public Integer type;
    public Boolean isFeatured;
    public Boolean isHidden;
    public Boolean checkingAppLife;
    public Boolean forceUpdating;
    public Integer versionCode;
    public Integer rating;
    public int orderNumber;

    public AppObject() {
    }

    public AppObject(String packageId) {
        this.packageId = packageId;
    }

    /**
     * 1 for a one-language app (the default), 2 for an app of two languages.
     */
    public int getType() {
        return type != null ? type : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(packageId, ((AppObject) o).packageId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageId);
    }

    /**
     * A text per language code: {"en": "...", "de": "..."}.
     */
    public static class Text extends HashMap<String, String> {
        /**
         * The text of the language, else the English one, else any.
         */
        public String getText(String language) {
            if (containsKey(language))
                return get(language);
            if (containsKey("en"))
                return get("en");
            return isEmpty() ? "" : values().iterator().next();
        }
    }

    /**
     * Icon URL pattern per language code; "%s" in it takes the package id.
     */
    public static class Icon extends Text {
        public String getPath(String language) {
            return getText(language);
        }
    }

    /**
     * The categories an app is listed under: {"list": [{"category": "...", "index": 0}]}.
     */
    public static class Category {
        public List<AppCategoryItem> list;

        public boolean contains(String category) {
            if (list != null) {
                for (AppCategoryItem item : list) {
                    if (item.category != null && item.category.equals(category))
                        return true;
                }
            }
            return false;
        }
    }
}
