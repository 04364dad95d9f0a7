// Stand-in for Firebase Storage's reference: a path in a bucket folder on this machine. An object
// is a file; its custom metadata is a properties file beside it (NAME.metadata); the prefixes of a
// path are its sub-folders.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Tasks from listAll, getMetadata and updateMetadata come back already complete, because the work
 * is done on the caller's thread before the call returns; in Firebase they complete later, after a
 * request to the service.
 */
public class StorageReference {

    private final File bucket;

    private final String path;

    StorageReference(File bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String childPath) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : childPath.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(bucket, joined.toString());
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    /**
     * Only sub-folders are gathered, as prefixes. Firebase's listAll also reports the objects
     * under the path as items.
     */
    public Task<ListResult> listAll() {
        List<StorageReference> prefixes = new ArrayList<>();
        File[] dirs = file().listFiles(File::isDirectory);
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                prefixes.add(child(dir.getName()));
            }
        }
        return Tasks.forResult(new ListResult(prefixes));
    }

    public Task<StorageMetadata> getMetadata() {
        if (!file().isFile()) {
            return Tasks.forException(StorageException.notFound(getPath()));
        }
        try {
            return Tasks.forResult(readMetadata());
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
        }
    }

    /** Sets the given custom keys; the other keys keep their values. */
    public Task<StorageMetadata> updateMetadata(StorageMetadata metadata) {
        if (!file().isFile()) {
            return Tasks.forException(StorageException.notFound(getPath()));
        }
        try {
            Map<String, String> custom = readMetadata().customMetadata;
            custom.putAll(metadata.customMetadata);
            Properties properties = new Properties();
            properties.putAll(custom);
            try (OutputStream out = new FileOutputStream(metadataFile())) {
                properties.store(out, null);
            }
            return Tasks.forResult(readMetadata());
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
        }
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(file(), getPath(), destination);
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(file(), bytes);
    }

    private File file() {
        return path.isEmpty() ? bucket : new File(bucket, path);
    }

    private File metadataFile() {
        return new File(file().getPath() + ".metadata");
    }

    private StorageMetadata readMetadata() throws IOException {
        Map<String, String> custom = new HashMap<>();
        if (metadataFile().isFile()) {
            Properties properties = new Properties();
            try (InputStream in = new FileInputStream(metadataFile())) {
                properties.load(in);
            }
            for (String key : properties.stringPropertyNames()) {
                custom.put(key, properties.getProperty(key));
            }
        }
        return new StorageMetadata(file().length(), custom);
    }
}
