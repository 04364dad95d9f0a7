/*
 * Sets up the whole process. A static block enables vector drawables from resources, and the class
 * holds a static ad-removed flag. onCreate configures FileDownloader with 15-second connect and
 * read timeouts, then plants a Timber debug tree.
 */
package com.bravolor.mainmodel;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import timber.log.Timber;

public class MyApplication extends MultiDexApplication {

  static {
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  private static Boolean adRemoved = false;

  public static Boolean getAdRemoved() {
    return adRemoved;
  }

  public static void setAdRemoved(Boolean removed) {
    adRemoved = removed;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // This is logged before the debug tree is planted, so Timber has no tree yet and the message
    // goes nowhere.
    Timber.v("salamlar");
    FileDownloader.setupOnApplicationOnCreate(this)
            .connectionCreator(new FileDownloadUrlConnection
                    .Creator(new FileDownloadUrlConnection.Configuration()
                    .connectTimeout(15_000) // set connection timeout.
                    .readTimeout(15_000) // set read timeout.
            ))
            .commit();
    Timber.plant(new Timber.DebugTree());
    Timber.v("Application Create");
  }

}
