// Stand-in for Firebase Storage's download to a file: copies the object's file from the local
// storage folder, reporting progress per chunk; a missing object fails with error -13010.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    private final File file;

    private final String path;

    private final File destination;

    FileDownloadTask(File file, String path, File destination) {
        this.file = file;
        this.path = path;
        this.destination = destination;
    }

    @Override
    TaskSnapshot transfer() throws IOException, StorageException {
        if (!file.isFile()) {
            throw StorageException.notFound(path);
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(destination)) {
            return copy(in, out, file.length());
        }
    }

    @Override
    TaskSnapshot snapshot(long bytesTransferred, long totalByteCount) {
        return new TaskSnapshot(bytesTransferred, totalByteCount);
    }

    public static class TaskSnapshot extends StorageTask.Snapshot {
        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            super(bytesTransferred, totalByteCount);
        }
    }
}
