/*
 * Reads typed Parcelables from a Bundle on any API level. It also builds the comment list's
 * arguments and single-string bundles. From API 33 on the typed getters are used. On older levels,
 * the untyped getters are filtered by clazz, so a value of the wrong type comes back as null
 * rather than throwing.
 */
package bundles

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.comments.CommentListFragment

/** Bundle reads and the arguments of the comment list. */
object BundleHelper {
    /** The parcelable value under [key] when it is of [clazz], else null. */
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(key)?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
        }

    /** The comment list of [photo] ([CommentListFragment.makeArgs]). */
    @JvmStatic
    fun commentListArgs(photo: Photo, barVisible: Boolean, widthScale: Float): Bundle =
        CommentListFragment.makeArgs(photo, barVisible, widthScale)

    /** The parcelable list under [key] when its items are of [clazz], else null (upload's keyword lists). */
    @JvmStatic
    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle, key: String, clazz: Class<T>): ArrayList<T>? =
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelableArrayList(key, clazz)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelableArrayList<Parcelable>(key)?.let { list ->
                if (list.all { clazz.isInstance(it) }) ArrayList(list.map { clazz.cast(it)!! }) else null
            }
        }

    /** A bundle holding the string [value] under [key] (the upload form's single-photo preview). */
    @JvmStatic
    fun newBundle(value: String, key: String): Bundle = Bundle().apply { putString(key, value) }
}
