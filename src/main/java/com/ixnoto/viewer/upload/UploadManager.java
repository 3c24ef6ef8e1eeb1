package com.ixnoto.viewer.upload;

import com.ixnoto.sdk.store.ModelStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The older screens' view of the uploads that {@link UploadService} runs: each change that the
 * {@link UploadMonitor} announces is told to the listeners as the progress of the uploads under way
 * and, once, the end of each upload that finished; the {@link ModelStore} hears of each change too.
 */
public final class UploadManager {

    /** Told of the uploads' progress, on the main thread. */
    public interface Listener {
        void onUploadProgress(Upload upload);

        void onUploadsUpdated(List<Upload> uploads);

        void onUploadFinished(Upload upload, boolean success);
    }

    private static final UploadManager INSTANCE = new UploadManager();

    private final Map<Listener, Function0<Unit>> listeners = new HashMap<>();
    private final Set<Object> finished = new HashSet<>();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        Function0<Unit> onChange = () -> {
            onUploadsChanged(listener);
            return Unit.INSTANCE;
        };
        listeners.put(listener, onChange);
        UploadMonitor.getInstance().addListener(onChange);
    }

    public void removeListener(Listener listener) {
        Function0<Unit> onChange = listeners.remove(listener);
        if (onChange != null) {
            UploadMonitor.getInstance().removeListener(onChange);
        }
    }

    private void onUploadsChanged(Listener listener) {
        List<Upload> uploads = new ArrayList<>();
        for (PhotoUploadItem item : UploadMonitor.getInstance().getUploadStates().values()) {
            Upload upload = new Upload(item);
            uploads.add(upload);
            ModelStore.getInstance().publish(upload);
            UploadStatus status = item.getStatus();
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
}
