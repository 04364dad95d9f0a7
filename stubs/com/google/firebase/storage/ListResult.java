// Stand-in for Firebase Storage's listing result: the sub-folders (prefixes) of a local folder.
package com.google.firebase.storage;

import java.util.List;

public class ListResult {

    private final List<StorageReference> prefixes;

    ListResult(List<StorageReference> prefixes) {
        this.prefixes = prefixes;
    }

    public List<StorageReference> getPrefixes() {
        return prefixes;
    }
}
