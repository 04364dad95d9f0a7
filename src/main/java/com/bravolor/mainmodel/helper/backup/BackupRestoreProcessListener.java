package com.bravolor.mainmodel.helper.backup;

/**
 * Callbacks of a backup or restore run; a listener overrides only those it needs.
 */
public abstract class BackupRestoreProcessListener {
    public static final int result_success = 0;
    public static final int result_failed = 1;
    public static final int result_file_not_found = 2;
    public static final int result_no_internet_connection = 3;

    public void onStarted() {
    }

    public void onFinished(boolean success, int resultCode) {
    }

    public void onMetadataUpdated() {
    }
}
