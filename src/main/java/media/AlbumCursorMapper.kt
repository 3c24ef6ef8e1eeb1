/*
 * Reads every image row in the media store, newest first, and groups the rows by folder into Album
 * objects. setupRefreshLoader records the activity and the callback and then starts the loader;
 * onCreateLoader needs that activity. onLoadFinished folds the cursor into a LinkedHashMap keyed
 * by album id. The list it hands on is therefore ordered by each folder's newest image.
 */
package media

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.ixnoto.core.models.Album
import io.reactivex.rxjava3.disposables.Disposable
import loaders.LoaderCallback

/**
 * Loads the device's albums, the folders that hold images, through the loader manager: one album per folder, with
 * its newest image as cover and its number of images, handed to [callback] newest folder first.
 */
class AlbumCursorMapper : LoaderManager.LoaderCallbacks<Cursor> {

    var activity: FragmentActivity? = null
    var loaderManager: LoaderManager? = null
    var callback: LoaderCallback<Album>? = null
    var disposable: Disposable? = null

    /** Starts (or reconnects to) the albums loader of [activity]; the albums go to [callback]. */
    fun setupRefreshLoader(activity: FragmentActivity, callback: LoaderCallback<Album>) {
        this.activity = activity
        this.callback = callback
        // initLoader reuses an existing loader under LOADER_ID, so a repeated call reconnects to
        // it instead of starting a new query, and any cursor it already holds is delivered again.
        loaderManager = LoaderManager.getInstance(activity).also { it.initLoader(LOADER_ID, null, this) }
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> = CursorLoader(
        activity!!,
        MediaStore.Files.getContentUri("external"),
        PROJECTION,
        MediaStore.Files.FileColumns.MEDIA_TYPE + "=?",
        arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString()),
        MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
    )

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // Insertion order is kept, and the first row seen for a folder is that folder's newest
        // image.
        val albums = LinkedHashMap<String, Album>()
        if (data != null && data.moveToFirst()) {
            do {
                // rows come newest first, so a folder's first row is its cover
                val album = Album.initValueOf(data)
                // Example: rows from folders A, B, A give two albums, A then B. A's first row
                // becomes its album, and the later A row adds one to its count.
                val known = albums[album.getId()]
                if (known == null) albums[album.getId()] = album else known.count++
            } while (data.moveToNext())
        }
        // A null or empty cursor still delivers an empty list.
        callback?.invoke(albums.values.toList())
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    companion object {
        /**
         * The id under which the loader manager keeps this loader; another loader of the same
         * activity must use a different id.
         */
        const val LOADER_ID = 1

        /**
         * DATA is the column holding the image file's path.
         */
        private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA
        )
    }
}
