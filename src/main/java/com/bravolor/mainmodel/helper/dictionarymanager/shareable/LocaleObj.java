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
     * The data of the entry with this key; without one, the fallback data (may be null).
     */
    public String getData(String key) {
        if (list != null) {
            for (LocaleObj localeObj : list) {
                if (localeObj.key != null && localeObj.key.equals(key))
                    return localeObj.data;
            }
        }
        return data;
    }
}
