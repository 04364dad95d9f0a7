package com.bravolor.mainmodel.testing;

/**
 * Idle flag for UI tests: false while the app is busy (e.g. the splash screen before its launch).
 */
public class EspressoIdlingResource {

    private static volatile boolean idleState = true;

    public static void setIdleState(boolean isIdle) {
        idleState = isIdle;
    }
}
