package com.ixnoto.core.models

import android.os.Parcelable

import app.diskcache.Identifiable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MoodGallery(
    internal val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val canonicalPath: String? = null,
    val archiveSince: String? = null,
    val createdAt: String? = null,
    val createdBy: User? = null,
    val liked: Boolean = false,
    val lastPublishedPhotoNumber: Int = 0,
    val photosNumber: Int = 0,

    val cover: Photo? = null,
) : Identifiable, Parcelable {

    /**
     * -1 stands in for a missing creator, so callers need not handle null.
     */
    val userId: Int
        get() = createdBy?.id ?: -1

    override fun getId(): Int = id

    /**
     * copy leaves this instance unchanged and returns a new gallery that differs only in liked.
     */
    fun withLiked(liked: Boolean): MoodGallery {
        return copy(liked = liked)
    }

    val slug: String? get() {
        // No slug when the path is empty, has no "/" or ends with "/"
        if (canonicalPath.isNullOrEmpty() || canonicalPath!!.contains("/").not() || canonicalPath.endsWith("/")) {
            return null
        }

        // The search for "/" starts at index 6. If none is found there, indexOf gives -1,
        // startIndex becomes 0 and the whole path is returned.
        val startIndex = canonicalPath.indexOf("/", 6) + 1
        return canonicalPath.subSequence(startIndex, canonicalPath.length).toString()
    }

    /**
     * The key that the gallery's screen is opened by (as a link to it names it): its slug, empty
     * when it has none.
     */
    val analyticsId: String get() = slug.orEmpty()

    companion object {
        @JvmStatic
        fun builder(): MoodGalleryBuilder {
            val builder = MoodGalleryBuilder()
            return builder
        }
    }
}
