// Stand-in for Firebase Storage's error: an error code (-13010 object not found, -13000 unknown)
// with a message.
package com.google.firebase.storage;

public class StorageException extends Exception {

    static final int ERROR_UNKNOWN = -13000;

    static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    static StorageException notFound(String path) {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, "Object does not exist at location " + path, null);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
