// Stand-in for Firebase Storage's upload: writes the bytes to the object's file in the local
// storage folder (replacing it), reporting progress per chunk.
package com.google.firebase.storage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    private final File file;

    private final byte[] bytes;

    UploadTask(File file, byte[] bytes) {
        this.file = file;
        this.bytes = bytes;
    }

    @Override
    TaskSnapshot transfer() throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return copy(new ByteArrayInputStream(bytes), out, bytes.length);
        }
    }

    @Override
    TaskSnapshot snapshot(long bytesTransferred, long totalByteCount) {
        return new TaskSnapshot(bytesTransferred, totalByteCount);
    }

    /**
     * This snapshot carries only byte counts. Firebase's upload snapshot also gives the stored
     * object's metadata and reference.
     */
    public static class TaskSnapshot extends StorageTask.Snapshot {
        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            super(bytesTransferred, totalByteCount);
        }
    }
}
