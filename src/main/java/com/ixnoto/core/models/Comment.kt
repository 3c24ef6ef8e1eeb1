/*
 * Holds one comment as a Gson-mapped, parcelable data class whose replies live in a mutable list
 * that callers edit in place through addReply, removeReply and removeAllReplies. The derived
 * properties replyCount, userId, isParent, isReply and needCaptcha are recomputed from the fields
 * on every read. The vars declared in the class body are UI state: Parcelize skips them, and
 * data-class equals, hashCode and copy ignore them. The companion object creates builders and
 * orders comments newest first.
 */
package com.ixnoto.core.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.feed.images.DateFormats
import app.diskcache.Identifiable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Comment(
    internal val id: Int = -1,
    val toWhomUserId: Int = -1,
    @SerializedName("body") val message: String? = null,
    val createdAt: String? = null,
    val parentId: Int? = null,
    val user: User? = null,
    val isFlagged: Boolean = false,
    val replies: MutableList<Comment> = mutableListOf(),
    @SerializedName("voted") val isLiked: Boolean = false,
    @SerializedName("media") val photo: Photo? = null,
    val milliAfterCreatedAt: String? = null,
    val captchaInfo: CommentCaptchaInfo? = null
) : Identifiable, Parcelable {

    /**
     * The internal id gets a mangled JVM getter name, so this explicit override does not clash
     * with it.
     */
    override fun getId(): Int {
        return id
    }

    /**
     * Replies is a constructor property, so adding or removing replies changes this comment's
     * equals and hashCode.
     */
    fun addReply(reply: Comment): Boolean {
        return replies.add(reply)
    }

    /**
     * A null captchaInfo gives false.
     */
    val needCaptcha: Boolean
        get() = captchaInfo?.captcha == true

    @IgnoredOnParcel
    val replyCount: Int
        get() = replies.size

    @IgnoredOnParcel
    val userId: Int?
        get() = user?.id

    fun hasReply(): Boolean {
        return replies.size > 0
    }

    /**
     * Only a null parentId counts as top-level, so a parentId of 0 still makes the comment a
     * reply.
     */
    @IgnoredOnParcel
    val isParent: Boolean
        get() = parentId == null

    @IgnoredOnParcel
    val isReply: Boolean
        get() = parentId != null

    fun removeAllReplies() {
        replies.clear()
    }

    /**
     * Matching uses data-class equality, so this removes the first reply whose constructor fields
     * all equal the argument, even if it is a different instance.
     */
    fun removeReply(comment: Comment?): Boolean {
        return replies.remove(comment)
    }

    /**
     * After unparcelling or copy() this starts again at 0, so callers must set it again.
     */
    @IgnoredOnParcel
    var displayReplyCommentCount: Int = 0

    @IgnoredOnParcel
    var isNewAdd: Boolean? = false

    @IgnoredOnParcel
    var isExpand: Boolean? = false

    companion object {
        @JvmStatic
        fun builder(): CommentBuilder {
            // The new builder has no id, so build() fails unless id(...) is called first.
            return CommentBuilder()
        }

        /** Newest first; a pair with an unparseable date compares as equal (as [sortCommentByDate]). */
        @JvmStatic
        fun compareByCreatedAtDesc(a: Comment, b: Comment): Int {
            // A null createdAt is passed as an empty string so that parseDate always gets a
            // non-null text.
            val aDate = DateFormats.parseDate(0, a.createdAt ?: "")
            val bDate = DateFormats.parseDate(0, b.createdAt ?: "")
            // Negation reverses the order: if a is later, compareTo gives a positive value, the
            // result is negative, and a sorts first.
            return if (aDate == null || bDate == null) 0 else -aDate.compareTo(bDate)
        }

        /** Compares two values with a two-argument function whose result is the comparison. */
        @JvmStatic
        fun compareUsing(comparator: (Any?, Any?) -> Any?, a: Any?, b: Any?): Int = (comparator(a, b) as Number).toInt()

        // Newest first; pairs with an unparseable date compare as equal.
        @JvmStatic
        fun sortCommentByDate(list: List<Comment>): List<Comment> {
            val compareByCreatedAtDesc: (a: Comment, b: Comment) -> Int = { a: Comment, b: Comment ->
                DateFormats.parseDate(0, a.createdAt ?: "").let { aDate ->
                    DateFormats.parseDate(0, b.createdAt ?: "").let { bDate ->
                        when {
                            aDate == null || bDate == null -> 0
                            else -> -aDate.compareTo(bDate)
                        }
                    }
                }
            }
            // Sorting a copy leaves the caller's list untouched, and sortWith is stable, so pairs
            // that compare equal keep their input order.
            return ArrayList(list).apply {
                sortWith(Comparator(compareByCreatedAtDesc))
            }
        }
    }
}
