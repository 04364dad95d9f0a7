// Stand-in for the MobileFuse ad SDK's error report.
package com.mobilefuse.sdk;

public class AdError {
    public static final int SHOW_FAILED = 2;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
