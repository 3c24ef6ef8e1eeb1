/*
 * Keeps one shared instance that feeds listeners from two sources. Its own uploads run as
 * UploadTask objects: upload registers and announces the task, a background call posts the file
 * then saves the form's values, and finish reports the end, drops the task and stops the service
 * once none remain. The monitor's uploads arrive as Upload wrappers: each listener gets its own
 * monitor callback, and the finished set remembers which endings each listener has heard.
 */
package com.ixnoto.viewer.upload;

import android.app.Service;
import android.net.Uri;

import com.ixnoto.core.rest.RestManager;
import com.ixnoto.sdk.models.Photo;
import com.ixnoto.sdk.models.PhotoUploadResult;
import com.ixnoto.sdk.store.ModelStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import lib.common.data.bus.DataBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Runs the older upload form's uploads, which {@link UploadService} hands to it: the photo's file goes to the
 * upload record's presigned POST, then the form's values are saved on the photo (which publishes it). Listeners
 * hear of each upload's start and end, and {@link DataBus} carries its progress and final state. It is also the older
 * screens' view of the uploads that {@link UploadService} runs itself: each change that the {@link UploadMonitor}
 * announces is told to the listeners as the progress of the uploads under way and, once, the end of each upload that
 * finished; the {@link ModelStore} hears of each change too.
 */
public class UploadManager {

    private static final UploadManager INSTANCE = new UploadManager();

    /**
     * Loops run over a snapshot, so a listener may add or remove listeners inside a callback
     * without breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Tasks still in flight; finish removes each one and stops the service when this becomes
     * empty.
     */
    private final List<UploadTask> uploads = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Keeps each listener's monitor callback so removeListener can pass the very same function
     * object back to UploadMonitor.
     */
    private final Map<Listener, Function0<Unit>> monitorListeners = new HashMap<>();
    /**
     * Holds two-element lists of listener and image uri; such lists compare by their elements, so
     * a pair seen before makes add return false.
     */
    private final Set<Object> finished = new HashSet<>();

    /** Hears of the uploads; each method is called on the main thread. */
    public interface Listener {
        default void onUploadStarted(UploadTask upload) {
        }

        default void onUploadFinished(UploadTask upload, boolean success) {
        }

        default void onUploadsChanged(List<UploadTask> uploads) {
        }

        // The assignments form's and the class exercise's form of the same news (an Upload each).
        default void onUploadProgress(Upload upload) {
        }

        default void onUploadsUpdated(List<Upload> uploads) {
        }

        default void onUploadFinished(Upload upload, boolean success) {
        }
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // Bound to this listener, so each monitor change runs onMonitorChanged once per
            // listener, each with its own endings.
            Function0<Unit> onChange = () -> {
                onMonitorChanged(listener);
                return Unit.INSTANCE;
            };
            monitorListeners.put(listener, onChange);
            UploadMonitor.getInstance().addListener(onChange);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        Function0<Unit> onChange = monitorListeners.remove(listener);
        if (onChange != null) {
            UploadMonitor.getInstance().removeListener(onChange);
        }
    }

    private void onMonitorChanged(Listener listener) {
        // Rebuilt from the monitor's current items on every change; per-upload calls come first,
        // then the whole list.
        List<Upload> uploads = new ArrayList<>();
        for (PhotoUploadItem item : UploadMonitor.getInstance().getUploadStates().values()) {
            Upload upload = new Upload(item);
            uploads.add(upload);
            ModelStore.getInstance().publish(upload);
            UploadStatus status = item.getStatus();
            // Only COMPLETED and FAILED end an upload; every other status is reported as progress.
            // With A completed and B uploading, the first change tells of A's end and B's
            // progress, the next only of B's progress.
            if (status == UploadStatus.COMPLETED || status == UploadStatus.FAILED) {
                // an upload ends once: later changes of other uploads don't tell it again
                if (finished.add(java.util.Arrays.asList(listener, item.getImageUri()))) {
                    listener.onUploadFinished(upload, status == UploadStatus.COMPLETED);
                }
            } else {
                listener.onUploadProgress(upload);
            }
        }
        listener.onUploadsUpdated(uploads);
    }

    /** Starts the upload of the local file {@code fileUri} for the upload record {@code result}; the service stops when it ends. */
    public void upload(Service service, Uri fileUri, PhotoUploadResult result, Map<String, Object> params) {
        // The task is listed and announced before any work starts, so listeners hear the start
        // before any progress reaches the bus.
        UploadTask upload = new UploadTask(fileUri, result.getPhoto());
        uploads.add(upload);
        for (Listener listener : listeners) {
            listener.onUploadStarted(upload);
        }
        notifyUploadsChanged();
        // Both steps run in order on an io thread: the details are saved only after the file post
        // succeeded, and a throw from either skips the rest and goes to the error branch.
        Observable.fromCallable(() -> {
            sendFile(upload, result.getPresignedPost());
            // Waits for the update; the photo it emits replaces the task's photo on success.
            return RestManager.getInstance().updatePhoto(result.getPhoto().getId(), params).blockingFirst();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photo -> finish(service, upload, photo, true),
                        error -> {
                            UploadService.logUploadError(error);
                            finish(service, upload, upload.getPhoto(), false);
                        });
    }

    /** The multipart POST of the presigned fields and the file; progress goes to the bus as the file is written. */
    private void sendFile(UploadTask upload, PhotoUploadResult.PresignedPost post) throws IOException {
        // The uri's path is read as a local file, so fileUri must be a file uri.
        File file = new File(upload.getUri().getPath());
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (post.getFields() != null) {
            for (Map.Entry<String, String> field : post.getFields().entrySet()) {
                body.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        // Added after all presigned fields, so the file is the body's last part.
        body.addFormDataPart("file", file.getName(), new ProgressBody(file, upload));
        Request request = new Request.Builder().url(post.getUrl()).post(body.build()).build();
        // Blocks until the response; closing it frees the connection, and a status outside 200 to
        // 299 becomes an IOException that fails the upload.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Upload of " + file + " refused: HTTP " + response.code());
            }
        }
    }

    private void finish(Service service, UploadTask upload, Photo photo, boolean success) {
        // State and progress are set before the bus and listeners hear, and the task leaves the
        // list only after them, so the list onUploadsChanged receives no longer holds it.
        upload.setPhoto(photo);
        upload.setState(success ? UploadTask.State.COMPLETED : UploadTask.State.FAILED);
        if (success) {
            upload.setProgress(100);
        }
        DataBus.getInstance().update(upload);
        for (Listener listener : listeners) {
            listener.onUploadFinished(upload, success);
        }
        uploads.remove(upload);
        notifyUploadsChanged();
        // Stops only when none of this manager's uploads remain, so parallel uploads keep the
        // service running.
        if (uploads.isEmpty()) {
            service.stopSelf();
        }
    }

    private void notifyUploadsChanged() {
        List<UploadTask> current = new ArrayList<>(uploads);
        for (Listener listener : listeners) {
            listener.onUploadsChanged(current);
        }
    }

    /** The file as a JPEG part, telling the upload's percent as it is written. */
    private static final class ProgressBody extends RequestBody {
        private final File file;
        private final UploadTask upload;

        ProgressBody(File file, UploadTask upload) {
            this.file = file;
            this.upload = upload;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("image/jpeg");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            byte[] buffer = new byte[8192];
            long written = 0;
            try (java.io.InputStream in = new java.io.FileInputStream(file)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    sink.write(buffer, 0, n);
                    written += n;
                    // written is a long, so 100 * written cannot overflow int, and Math.max keeps
                    // the divisor at least 1. For a 20000-byte file: after 8192 bytes, 819200 /
                    // 20000 = 40; after 16384, 81; at the end, 100.
                    int percent = (int) (100 * written / Math.max(1, file.length()));
                    // The bus hears only a changed percent, so at most one update per percent
                    // whatever the file's size.
                    if (percent != upload.getProgress()) {
                        upload.setProgress(percent);
                        DataBus.getInstance().update(upload);
                    }
                }
            }
        }
    }
}
