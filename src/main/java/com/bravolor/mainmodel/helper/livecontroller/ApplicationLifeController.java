/*
 * Decides at startup whether to show the update dialog, using the current AppObject from
 * AdController and a persisted up-to-date flag. init exits early once the flag is set. A differing
 * newPackageId leads to the full-update dialog, and a newer remote versionCode leads to the
 * version-update dialog. reset clears the flag so that the next init checks again.
 */
package com.bravolor.mainmodel.helper.livecontroller;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentManager;

import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.admanagment.AppObject;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ApplicationLifeController {
    public static final String LIVE_CONTROLLER ="live_controller";
    public static final String CANCELABLE ="cancelable";
    public static final String STATUS ="status";
    public static final String PACKAGE_ID ="package_id";
    public static final String VERSION_CODE ="version_code";
    public static final String URL ="url";

    public static final String APPLICATION_IS_UP_TO_DATE ="application_is_up_to_date";

    /**
     * Installed versionCode of this package, or -1 if it cannot be found; any non-null remote
     * versionCode of 0 or more then counts as newer.
     */
    private static int getCurrentVersionCode(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e){
            return  -1;
        }
    }

    public static void init(Context context, FragmentManager fm){
        boolean isUpToDate = Configuration.getLastValue(context,APPLICATION_IS_UP_TO_DATE,false);

        if(isUpToDate) return;

        AdController adController = AdController.getInstance(context);
        AppObject appObject = adController.getCurrentAppObject();

        if(appObject==null) return;

        int dialogType;
        if(appObject.checkingAppLife!=null && appObject.checkingAppLife){

            // A different package id takes priority over version checks and never sets the
            // up-to-date flag, so this dialog reappears on every init.
            if(appObject.newPackageId!=null && !appObject.newPackageId.equals(context.getPackageName())){
                dialogType = PageLiveController.TYPE_FULL_UPDATE;
            }
            else{

                // Example: remote 5 against installed 5 marks the app up to date and skips all
                // later checks, while remote 6 against installed 5 falls through to the
                // version-update dialog.
                if(appObject.versionCode==null || appObject.versionCode<=getCurrentVersionCode(context)){
                    Configuration.setLastValue(context,APPLICATION_IS_UP_TO_DATE,true);
                    return;
                }
                dialogType = PageLiveController.TYPE_VERSION_UPDATE;
            }

            boolean forceUpdating = appObject.forceUpdating!=null ? appObject.forceUpdating :false;

            PageLiveController pageLiveController = PageLiveController.newInstance(dialogType,forceUpdating);
            // A forced update makes the dialog non-cancelable, so back cannot dismiss it.
            pageLiveController.setCancelable(!forceUpdating);

            // Failures while showing the dialog are recorded to Crashlytics rather than crashing
            // the caller.
            try {
                pageLiveController.show(fm,PageLiveController.TAG);
            }
            catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public static void reset(Context context){
        Configuration.setLastValue(context,APPLICATION_IS_UP_TO_DATE,false);

    }
}
