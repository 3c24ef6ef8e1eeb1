/*
 * A two-argument function whose result depends on the action fixed at construction. Most actions
 * pack both inputs into a pair. Actions 2 and 4 compare two comments instead, action 2 through the
 * Comment helper and action 4 by parsed creation dates.
 */
package app.gallery.detail

import android.net.Uri
import android.util.Pair
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User
import app.upload.release.LicensingReleaseResult
import app.feed.images.DateFormats as DateUtils

class ItemPairComparator(
    private val action: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?) = when (action) {
        0 -> {
            // Action 0 alone builds an android.util.Pair, and the other pairing actions use
            // kotlin.Pair.
            val user = p1 as User?
            val gallery = p2 as Gallery?
            Pair.create(user, gallery)
        }
        1 -> {
            val uri = p1 as Uri
            val releaseResult = p2 as LicensingReleaseResult
            kotlin.Pair(uri, releaseResult)
        }
        2 -> Comment.compareByCreatedAtDesc(
            p1 as Comment,
            p2 as Comment,
        )
        3 -> {
            val first = p1 as List<*>
            val second = p2 as List<*>
            kotlin.Pair(first, second)
        }
        4 -> {
            val comment = p1 as Comment
            val otherComment = p2 as Comment
            // A missing createdAt is parsed as an empty string. If either parse gives null, the
            // comments compare as equal (0); otherwise the result is the parsed dates' own
            // compareTo.
            val date = DateUtils.parseDate(0, comment.createdAt ?: "")
            val otherDate = DateUtils.parseDate(0, otherComment.createdAt ?: "")
            if (date != null && otherDate != null) date.compareTo(otherDate) else 0
        }
        else -> {
            val uri = p1 as Uri
            val releaseResult = p2 as LicensingReleaseResult
            kotlin.Pair(uri, releaseResult)
        }
    }
}
