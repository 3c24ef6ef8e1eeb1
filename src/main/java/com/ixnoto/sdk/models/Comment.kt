/*
 * Holds one comment with its author, optional photo and a mutable list of nested replies, and maps
 * the JSON names body, voted and media onto message, isLiked and photo. writeToParcel and CREATOR
 * must write and read the same fields in the same order. Each nullable object is preceded by a 1/0
 * presence int, and the reply list is preceded by its count. Replies are parceled recursively, so
 * a reply's own replies travel with it.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable
import com.google.gson.annotations.SerializedName

/**
 * Both id and toWhomUserId default to -1 when not supplied. Because replies is in the primary
 * constructor, it takes part in equals and hashCode.
 */
data class Comment(
    internal val id: Int = DEFAULT_ID,
    val toWhomUserId: Int = DEFAULT_TO_WHOM_USER_ID,
    @SerializedName("body")
    val message: String? = null,
    val createdAt: String? = null,
    val parentId: Int? = null,
    val user: User? = null,
    val isFlagged: Boolean = false,
    val replies: MutableList<Comment> = ArrayList(),
    @SerializedName("voted")
    val isLiked: Boolean = false,
    @SerializedName("media")
    val photo: Photo? = null,
) : Identifiable, Parcelable {

    override fun getId(): Int {
        return id
    }

    val replyCount: Int
        get() = replies.size

    val userId: Int?
        get() = user?.id

    /**
     * A comment with no parentId is top-level, and isReply is its exact negation.
     */
    val isParent: Boolean
        get() = parentId == null

    val isReply: Boolean
        get() = parentId != null

    /**
     * Adds to the list in place, so this comment's equals and hashCode change along with it.
     */
    fun addReply(reply: Comment): Boolean {
        return replies.add(reply)
    }

    fun hasReply(): Boolean {
        return replies.size > 0
    }

    fun removeAllReplies() {
        replies.clear()
    }

    /**
     * Removes the first reply that is equal by data-class equality and returns false if none
     * matches, including when the argument is null.
     */
    fun removeReply(comment: Comment?): Boolean {
        return replies.remove(comment)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(toWhomUserId)
        parcel.writeString(message)
        parcel.writeString(createdAt)
        // The presence int tells the reader whether an id follows: a parentId of 7 writes 1 then
        // 7, while null writes only 0.
        if (parentId != null) {
            parcel.writeInt(1)
            parcel.writeInt(parentId)
        } else {
            parcel.writeInt(0)
        }
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isFlagged) 1 else 0)
        // The count goes first so createFromParcel knows how many nested comments to read. Three
        // replies write 3 followed by three full Comment records.
        parcel.writeInt(replies.size)
        for (comment in replies) {
            comment.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if (isLiked) 1 else 0)
        if (photo != null) {
            parcel.writeInt(1)
            photo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        private const val DEFAULT_ID = -1
        private const val DEFAULT_TO_WHOM_USER_ID = -1
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = object : Parcelable.Creator<Comment> {
            override fun createFromParcel(parcel: Parcel): Comment {
                // Reads must mirror writeToParcel field for field. Any change to one side's order
                // or flags corrupts every field read after that point.
                val id = parcel.readInt()
                val toWhomUserId = parcel.readInt()
                val message = parcel.readString()
                val createdAt = parcel.readString()
                var parentId: Int? = null
                if (parcel.readInt() != 0) {
                    parentId = parcel.readInt()
                }
                var user: User? = null
                if (parcel.readInt() != 0) {
                    user = User.CREATOR.createFromParcel(parcel)
                }
                val isFlagged = parcel.readInt() != 0
                val replyCount = parcel.readInt()
                // Presizes the list to the count read, then rebuilds each reply by calling this
                // same CREATOR recursively.
                val replies = ArrayList<Comment>(replyCount)
                for (i in 0 until replyCount) {
                    replies.add(CREATOR.createFromParcel(parcel))
                }
                val isLiked = parcel.readInt() != 0
                var photo: Photo? = null
                if (parcel.readInt() != 0) {
                    photo = Photo.CREATOR.createFromParcel(parcel)
                }
                // The arguments are positional and must keep the order of the constructor
                // parameters.
                return Comment(
                    id, toWhomUserId, message, createdAt, parentId, user, isFlagged,
                    replies, isLiked, photo
                )
            }

            override fun newArray(size: Int): Array<Comment?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun builder(): CommentBuilder{
            return CommentBuilder()
        }
    }
}
