package com.bravolor.mainmodel.helper.dictionarymanager.shareable;

import java.util.ArrayList;
import java.util.List;

/**
 * A value given per key (a language code such as "en", or "1"/"2" for the two languages of a
 * unit): {"data": "fallback", "list": [{"key": "en", "data": "..."}, ...]}.
 */
public class LocaleObj {
    public String key;
    public String data;
    public List<LocaleObj> list = new ArrayList<>();

    /**
     * The entry of the key; without one, the fallback data, else the first entry.
     */
    public String getData(String key) {
        if (list == null || list.isEmpty())
            return data;
        for (LocaleObj localeObj : list) {
            if (localeObj.key != null && localeObj.key.equals(key))
                return localeObj.data;
        }
        return data != null ? data : list.get(0).data;
    }
}
