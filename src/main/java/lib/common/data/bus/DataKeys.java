/*
 * Keys are plain Class objects, which DataBus.remove matches against items with isInstance.
 */
package lib.common.data.bus;

import com.ixnoto.viewer.upload.UploadTask;

/** The keys under which {@link DataBus} files its items: an item's class. */
public final class DataKeys {

    /** The uploads in progress. */
    public static final Class<UploadTask> UPLOADS = UploadTask.class;

    private DataKeys() {
    }
}
