/*
 * Reads app values by resource id or by key, letting the active AppUnit from
 * DictionaryConfiguration override them. The id-based getters first check the app type. Unless it
 * is Separated, they turn the id into its resource entry name and ask the active unit for a value
 * under that name. They fall back to the packaged Android resource when there is no unit or no
 * value. The key-based getters skip the app-type check and have no resource behind them, so they
 * fall back to defaults or null instead.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;

import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;

public class BravolorResource {

    Configuration.AppType appType;

    /**
     * The override is matched by the resource's entry name, not its numeric id, so a unit value
     * applies only when its key equals the name of the resource. Resources.getResourceEntryName
     * throws for an id it does not know.
     */
    public String[] getStringArray(Context context, int id) {
        if (Configuration.getAppType(context) != Configuration.AppType.Separated) {
            AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
            if (appUnit != null) {
                String[] param = appUnit.getStringArrayParam(context.getResources().getResourceEntryName(id));
                return param == null ? context.getResources().getStringArray(id) : param;
            }
        }
        return context.getResources().getStringArray(id);
    }

    public Boolean getBoolean(Context context, int id) {
        if (Configuration.getAppType(context) != Configuration.AppType.Separated) {
            AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
            if (appUnit != null) {
                Boolean param = appUnit.getBooleanParam(context.getResources().getResourceEntryName(id));
                return param != null ? param : context.getResources().getBoolean(id);
            }
        }
        return context.getResources().getBoolean(id);
    }

    public int getInteger(Context context, int id) {
        if (Configuration.getAppType(context) != Configuration.AppType.Separated) {
            AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
            if (appUnit != null) {
                Integer param = appUnit.getIntegerParam(context.getResources().getResourceEntryName(id));
                return param != null ? param : context.getResources().getInteger(id);
            }
        }
        return context.getResources().getInteger(id);
    }

    public String getString(Context context, int id) {
        if (Configuration.getAppType(context) != Configuration.AppType.Separated) {
            AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
            if (appUnit != null) {
                String param = appUnit.getStringParam(context.getResources().getResourceEntryName(id));
                return param != null ? param : context.getString(id);
            }
        }
        return context.getString(id);
    }

    /**
     * Returns 0 when there is no active unit or no value under key, so a stored 0 and a missing
     * key look the same to callers.
     */
    public int getInteger(Context context, String key) {
        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
        Integer param = appUnit != null ? appUnit.getIntegerParam(key) : null;
        return param != null ? param : 0;

    }

    /**
     * Same fallback shape as getInteger(key): a missing unit or missing key yields false.
     */
    public boolean getBoolean(Context context, String key) {
        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
        Boolean param = appUnit != null ? appUnit.getBooleanParam(key) : null;
        return param != null ? param : false;
    }

    /**
     * Unlike the primitive getters, no default is applied here: null means either no active unit
     * or no value for key.
     */
    public String getString(Context context, String key) {
        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
        return appUnit != null ? appUnit.getStringParam(key) : null;
    }

    public String[] getStringArray(Context context, String key) {
        AppUnit appUnit = DictionaryConfiguration.getActiveAppUnit(context);
        return appUnit != null ? appUnit.getStringArrayParam(key) : null;
    }

}
