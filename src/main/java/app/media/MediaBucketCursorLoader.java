/*
 * Cursor loader for media grouped into buckets; it hands its arguments to CursorLoaderBase
 * unchanged. PROJECTION_WITH_COUNT adds a COUNT(*) column aliased as count.
 */
package app.media;

import androidx.fragment.app.J_2;

import loader.CursorLoaderBase;

public final class MediaBucketCursorLoader extends CursorLoaderBase {
    public static final String[] PROJECTION_WITH_COUNT = {"_id", "bucket_id", "bucket_display_name", "_data", "COUNT(*) AS count"};
    public static final String[] PROJECTION = {"_id", "bucket_id", "bucket_display_name", "_data"};

    public MediaBucketCursorLoader(J_2 host, String[] projection, String selecion, String[] selectionArgs) {
        super(host, projection, selecion, selectionArgs);
    }
}
