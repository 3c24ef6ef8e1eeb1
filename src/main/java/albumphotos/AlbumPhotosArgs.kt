/*
 * Builds the album photo picker's argument bundle and works out its pick limit from the current
 * user's membership.
 */
package albumphotos

import android.os.Bundle
import com.ixnoto.core.models.Album
import com.ixnoto.core.models.User
import com.ixnoto.viewer.upload.selectphotos.AlbumPhotosFragment
import kotlin.math.min

/** The arguments of the photo picker's album photos (AlbumPhotosFragment) and how many photos one pick takes. */
object AlbumPhotosArgs {

    /** The most photos that one upload takes. */
    const val MAX_SELECTED_PHOTOS = 10

    /** How many photos may be picked: a free membership's remaining upload quota, at most [MAX_SELECTED_PHOTOS]. */
    @JvmStatic
    fun maxSelectedPhotosCount(): Int {
        val membership = User.getCurrentUser()?.membership
        // A free member gets the smaller of the quota and 10. A quota of 3 gives 3, a quota of 25
        // gives 10, and no quota gives 0. With no user or a non-free membership the limit is 10.
        return if (membership != null && membership.isFree) min(membership.uploadQuota ?: 0, MAX_SELECTED_PHOTOS) else MAX_SELECTED_PHOTOS
    }

    /** The photo grid's name for [maxSelectedPhotosCount]. */
    @JvmStatic
    fun maxSelectableCount(): Int = maxSelectedPhotosCount()

    @JvmStatic
    fun makeArgs(singleSelect: Boolean, album: Album?): Bundle {
        val args = Bundle()
        args.putBoolean(AlbumPhotosFragment.keySingleSelection, singleSelect)
        // Without an album the key is left out of the bundle.
        if (album != null) args.putParcelable(AlbumPhotosFragment.keyAlbum, album)
        return args
    }
}
