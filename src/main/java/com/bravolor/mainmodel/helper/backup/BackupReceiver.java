package com.bravolor.mainmodel.helper.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravolor.mainmodel.helper.BravolorReferenceManager;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.dictionarymanager.AppUnitUtils;
import com.bravolor.mainmodel.helper.dictionarymanager.Manager;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.bravolor.mainmodel.pages.PageBackup;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the scheduled online backup of the same units "backup to cloud" offers (a separated app
 * only its own package, otherwise every installed unit), and sets the schedule again after a
 * reboot while "online_auto_backup" is on.
 */
public class BackupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean("online_auto_backup", false))
            return;
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            BackupController.setOnlineBackup(context);
            return;
        }
        if (!BackupController.ACTION_ONLINE_BACKUP.equals(intent.getAction()))
            return;

        List<AppUnit> units = new ArrayList<>();
        if (Configuration.getAppType(context) == Configuration.AppType.Separated) {
            AppUnit appUnit = new AppUnit();
            appUnit.package_id = context.getPackageName();
            units.add(appUnit);
        } else {
            for (AppUnit appUnit : Manager.getInstance(context).getAppUnitObjects())
                if (AppUnitUtils.isInstalledAndAvailable(appUnit.uid, context))
                    units.add(appUnit);
        }
        PageBackup.PageBackupPreference.startOnlineBackupProcessRecursive(context.getApplicationContext(), units, 0, null);
    }
}
