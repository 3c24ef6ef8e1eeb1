package utils

import android.os.Bundle
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment

/** Arguments of the screens that the feed cards open. */
object ResultUtils {
    /** A mood gallery's screen: [moodId] and [slug] (MoodGalleryDetailFragment.moodArgs). */
    @JvmStatic
    fun createArgs(moodId: Int, slug: String): Bundle = MoodGalleryDetailFragment.moodArgs(moodId, slug)
}
