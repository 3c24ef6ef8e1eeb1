/*
 * Fluent builder for Comment. Each setter stores its value and returns the same builder, so calls
 * can be chained. build() runs checkRequiredFields and then calls the Comment constructor, so a
 * missing required value fails with IllegalStateException. The copy constructor pre-fills most
 * fields from an existing Comment.
 */
package com.ixnoto.sdk.models

class CommentBuilder{
    /**
     * This is the only field whose starting value fails the checks, so build() throws unless
     * id(...) or the copy constructor has set it.
     */
    private var id: Int? = null
    private var toWhomUserId: Int? = -1
    private var message: String? = null
    private var createdAt: String? = null
    private var parentId: Int? = null
    private var user: User? = null
    private var isFlagged: Boolean? = false
    private var replies: MutableList<Comment>? = ArrayList()
    private var isLiked: Boolean? = false
    private var photo: Photo? = null

    constructor() 
    /**
     * Copies every field except isFlagged and isLiked, which keep their false defaults unless set
     * again.
     */
    constructor(source: Comment) {
        id = source.id
        toWhomUserId = source.toWhomUserId
        message = source.message
        createdAt = source.createdAt
        parentId = source.parentId
        user = source.user
        // Assigns the same list instance, so the source and the built comment share one replies
        // list.
        replies = source.replies
        photo = source.photo
    }

    /**
     * check and checkNotNull throw IllegalStateException with the given message on the first null
     * they meet.
     */
    private fun checkRequiredFields() {
        check(id != null) { "id must not be null" }
        checkNotNull(toWhomUserId) { "toWhomUserId must not be null" }
        checkNotNull(isFlagged) { "isFlagged must not be null" }
        checkNotNull(replies) { "replies must not be null" }
        checkNotNull(isLiked) { "isLiked must not be null" }
    }

    fun build(): Comment {
        checkRequiredFields()
        // Once checkRequiredFields has passed, none of these !! can throw.
        return Comment(
            id!!,
            toWhomUserId!!,
            message,
            createdAt,
            parentId,
            user,
            isFlagged!!,
            replies!!,
            isLiked!!,
            photo
        )
    }

    fun createdAt(createdAt: String?): CommentBuilder {
        this.createdAt = createdAt
        return this
    }

    fun id(id: Int): CommentBuilder {
        this.id = id
        return this
    }

    fun isFlagged(isFlagged: Boolean): CommentBuilder {
        this.isFlagged = isFlagged
        return this
    }

    fun isLiked(isLiked: Boolean): CommentBuilder {
        this.isLiked = isLiked
        return this
    }

    fun message(message: String?): CommentBuilder {
        this.message = message
        return this
    }

    fun parentId(parentId: Int?): CommentBuilder {
        this.parentId = parentId
        return this
    }

    fun photo(photo: Photo?): CommentBuilder {
        this.photo = photo
        return this
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in the built
     * Comment.
     */
    fun replies(value: MutableList<Comment>): CommentBuilder {
        replies = value
        return this
    }

    fun toWhomUserId(toWhomUserId: Int): CommentBuilder {
        this.toWhomUserId = toWhomUserId
        return this
    }

    fun user(user: User?): CommentBuilder {
        this.user = user
        return this
    }
}
