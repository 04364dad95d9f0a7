// Stand-in for Firebase Storage's object metadata: the size and the custom key/value pairs, which
// the local storage keeps in a ".metadata" properties file beside the object's file.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class StorageMetadata {

    final long sizeBytes;

    final Map<String, String> customMetadata;

    StorageMetadata(long sizeBytes, Map<String, String> customMetadata) {
        this.sizeBytes = sizeBytes;
        this.customMetadata = customMetadata;
    }

    public String getCustomMetadata(String key) {
        return customMetadata.get(key);
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    public static class Builder {

        private final Map<String, String> customMetadata = new HashMap<>();

        public Builder setCustomMetadata(String key, String value) {
            customMetadata.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(0, customMetadata);
        }
    }
}
