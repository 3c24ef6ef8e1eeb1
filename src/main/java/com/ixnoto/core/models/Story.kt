/*
 * Parcelable story record whose fields default to null, false, zero or an id of -1, so any subset
 * can be given. The slug, author id and ambassador pick are computed on each read, and the with
 * methods return changed copies, leaving the original untouched.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import app.diskcache.Identifiable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Story(
    internal val id: Int = -1,
    val createdAt: String? = null,
    val createdBy: User? = null,
    val canonicalPath: String? = null,
    val headline: String? = null,
    val fullStory: String? = null,
    val liked: Boolean = false,
    val comments: List<Comment>? = null,
    val photosInStory: List<Photo>? = null,
    val commentAndReplyCount: Int = 0,
    val highestPulse: Double = 0.0,
    val likesCount: Int = 0,
    val viewCount: Int = 0,
    val nsfw: Boolean = false,
    val featureDate: String? = null,
    val selectedBy: User? = null
) : Identifiable, Parcelable {

    /**
     * Exposes the internal id through Identifiable; a story built without an id reports -1.
     */
    override fun getId(): Int {
        return id
    }

    // Last segment of the canonical path, or null when there is none
    val slug: String? get() {
        // Needs a slash and no trailing slash: "/s/abc" gives "abc", while "abc" or "/s/" give
        // null.
        if (!canonicalPath.isNullOrEmpty() &&
            canonicalPath.contains("/") &&
            !canonicalPath.endsWith("/")
        ) {
            return canonicalPath.substring(canonicalPath.lastIndexOf("/") + 1)
        }
        return null
    }

    val userId: Int get() {
        // Falls back to -1, the same value an unset story id uses.
        return if (createdBy != null) createdBy.id else -1
    }

    /**
     * Renames the getter so its JVM name no longer clashes with the function below.
     */
    @get:JvmName("recommendByAmbassador")
    val isRecommendByAmbassador: Boolean get() = isRecommendByAmbassador()

    fun isRecommendByAmbassador(): Boolean {
        return featureDate != null &&
                selectedBy != null &&
                selectedBy.isAmbassador
    }

    fun toBuilder(): StoryBuilder {
        return StoryBuilder(this)
    }

    fun withLiked(like: Boolean): Story {
        return copy(liked = like)
    }

    fun withLikesCount(likesCount: Int): Story {
        return copy(likesCount = likesCount)
    }

    fun withUser(user: User): Story {
        return copy(createdBy = user)
    }

    companion object {

        @JvmStatic
        fun builder(): StoryBuilder {
            return StoryBuilder()
        }
    }
}
