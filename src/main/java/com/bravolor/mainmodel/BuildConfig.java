package com.bravolor.mainmodel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.translator.russianphrasebook";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "russian_phrasebook";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "2.0.5.3";
}
