// Stand-in for Firebase Storage's transfer task: a gms Task over a copy between local files. The
// copy starts on the main thread after the caller has added its listeners; progress listeners are
// called after each chunk, then success or failure listeners. The add...Listener calls return this
// task, so they chain.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Firebase moves data on its own background threads, but here the copy is run on the main thread,
 * so a large copy holds that thread until it is done.
 */
public abstract class StorageTask<SnapshotT extends StorageTask.Snapshot> extends Task<SnapshotT> {

    private static final int CHUNK = 64 * 1024;

    private final TaskCompletionSource<SnapshotT> source = new TaskCompletionSource<>();

    private final List<OnProgressListener<? super SnapshotT>> progressListeners = new ArrayList<>();

    StorageTask() {
        TaskExecutors.MAIN_THREAD.execute(() -> {
            try {
                source.setResult(transfer());
            } catch (StorageException e) {
                source.setException(e);
            } catch (IOException e) {
                source.setException(new StorageException(StorageException.ERROR_UNKNOWN, e.getMessage(), e));
            }
        });
    }

    /** Does the copy (through copy()) and returns the last snapshot. */
    abstract SnapshotT transfer() throws IOException, StorageException;

    abstract SnapshotT snapshot(long bytesTransferred, long totalByteCount);

    final SnapshotT copy(InputStream in, OutputStream out, long total) throws IOException {
        byte[] buffer = new byte[CHUNK];
        long done = 0;
        SnapshotT snapshot = snapshot(0, total);
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            done += n;
            snapshot = snapshot(done, total);
            for (OnProgressListener<? super SnapshotT> listener : new ArrayList<>(progressListeners)) {
                listener.onProgress(snapshot);
            }
        }
        return snapshot;
    }

    public StorageTask<SnapshotT> addOnProgressListener(OnProgressListener<? super SnapshotT> listener) {
        progressListeners.add(listener);
        return this;
    }

    @Override
    public StorageTask<SnapshotT> addOnSuccessListener(OnSuccessListener<? super SnapshotT> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<SnapshotT> addOnSuccessListener(Activity activity, OnSuccessListener<? super SnapshotT> listener) {
        source.getTask().addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<SnapshotT> addOnSuccessListener(Executor executor, OnSuccessListener<? super SnapshotT> listener) {
        source.getTask().addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<SnapshotT> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<SnapshotT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        source.getTask().addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<SnapshotT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        source.getTask().addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return source.getTask().getException();
    }

    @Override
    public SnapshotT getResult() {
        return source.getTask().getResult();
    }

    @Override
    public <X extends Throwable> SnapshotT getResult(Class<X> type) throws X {
        return source.getTask().getResult(type);
    }

    /**
     * This is always false because this stub has no cancel. Firebase's StorageTask can be
     * cancelled, and then it reports true.
     */
    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return source.getTask().isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return source.getTask().isSuccessful();
    }

    /** Bytes copied so far and in all. */
    public static class Snapshot {

        private final long bytesTransferred;

        private final long totalByteCount;

        Snapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
