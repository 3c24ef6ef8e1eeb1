/*
 * Queries the media store for images through a CursorLoader and turns every cursor row into a
 * PhotoItem. The owner must set activity before the loader is created, because onCreateLoader
 * dereferences it. It must set callback before the load finishes, or the photos are dropped.
 * Because the album filter comes from the loader's arguments, the same class serves both the whole
 * library and a single album. finish destroys the loader through loaderManager, which the owner
 * also sets.
 */
package loaders

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.ixnoto.core.models.PhotoItem
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Loads the device's images through the loader manager, newest first: all of them, or those of the album whose
 * bucket id the loader's arguments hold under [KEY_ALBUM_ID]; the photos go to [callback].
 */
class PhotoLoader : LoaderManager.LoaderCallbacks<Cursor> {

    var activity: FragmentActivity? = null
    var loaderManager: LoaderManager? = null
    var callback: LoaderCallback<PhotoItem>? = null
    var disposable: Disposable? = null

    /** The running load, finished with [finish]. */
    val task: PhotoLoader get() = this

    /** Stops the loader [loaderId]: the photos are read once. */
    fun finish(loaderId: Int) {
        loaderManager?.destroyLoader(loaderId)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // No arguments, or no album id in them, means every image.
        val albumId = args?.getString(KEY_ALBUM_ID)
        // Example: with album id "42", the selection becomes media_type=? AND bucket_id=? with the
        // arguments [image type, "42"]. The placeholders keep the id out of the SQL text.
        var selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
        val selectionArgs = arrayListOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        if (albumId != null) {
            selection += " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?"
            selectionArgs.add(albumId)
        }
        // The external files table holds every media type, which is why the selection filters on
        // the image type.
        return CursorLoader(
            activity!!,
            MediaStore.Files.getContentUri("external"),
            PROJECTION,
            selection,
            selectionArgs.toTypedArray(),
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val photos = ArrayList<PhotoItem>()
        // moveToFirst is false on an empty cursor, so an empty list is still delivered.
        if (data != null && data.moveToFirst()) {
            do {
                photos.add(PhotoItem.valueOf(data))
            } while (data.moveToNext())
        }
        // With no callback set, the list is built and then dropped.
        callback?.invoke(photos)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    companion object {
        const val KEY_ALBUM_ID = "PhotoLoader.KEY_ALBUM_ID"

        /**
         * These are the only columns that each row carries into PhotoItem.valueOf.
         */
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT
        )
    }
}
