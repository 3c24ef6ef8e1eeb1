/*
 * Collects Comment fields through chained setters that each return this, then build() checks the
 * required fields and constructs the Comment. A builder starts either empty or as a copy of an
 * existing comment. Only id starts as null, so an empty builder must have id(...) called before
 * build(). One builder can build several times, and every result receives the same replies list
 * object.
 */
package com.ixnoto.core.models

class CommentBuilder {
  /**
   * Null until id(...) is called or the copy constructor runs, so checkRequiredFields rejects it.
   */
  private var id: Int? = null

  private var toWhomUserId: Int? = -1

  private var message: String? = null

  private var createdAt: String? = null

  private var parentId: Int? = null

  private var user: User? = null

  private var isFlagged: Boolean? = false

  /**
   * Each builder creates only one list, and it passes that list by reference into every comment it
   * builds.
   */
  private var replies: MutableList<Comment>? = mutableListOf<Comment>()

  private var isLiked: Boolean? = false

  private var photo: Photo? = null

  private var milliAfterCreatedAt: String? = null

  private var captchaInfo: CommentCaptchaInfo? = null

  constructor() {
  }

  /**
   * Copies every field from source; replies is the same list object, so edits through either
   * comment show in both.
   */
  constructor(source: Comment) : this() {
    // Because the id is copied here, a builder made from a comment can build without calling
    // id(...).
    this.id = source.id
    this.toWhomUserId = source.toWhomUserId
    this.message = source.message
    this.createdAt = source.createdAt
    this.parentId = source.parentId
    this.user = source.user
    this.isFlagged = source.isFlagged
    this.replies = source.replies
    this.isLiked = source.isLiked
    this.photo = source.photo
    this.milliAfterCreatedAt = source.milliAfterCreatedAt
    this.captchaInfo = source.captchaInfo
  }

  fun id(id: Int): CommentBuilder {
    this.id = id
    return this
  }

  fun toWhomUserId(toWhomUserId: Int): CommentBuilder {
    this.toWhomUserId = toWhomUserId
    return this
  }

  fun message(message: String?): CommentBuilder {
    this.message = message
    return this
  }

  fun createdAt(createdAt: String?): CommentBuilder {
    this.createdAt = createdAt
    return this
  }

  fun parentId(parentId: Int?): CommentBuilder {
    this.parentId = parentId
    return this
  }

  fun user(user: User?): CommentBuilder {
    this.user = user
    return this
  }

  fun isFlagged(isFlagged: Boolean): CommentBuilder {
    this.isFlagged = isFlagged
    return this
  }

  /**
   * Stores the caller's list itself, so the caller's later edits show up in the built comment.
   */
  fun replies(`value`: MutableList<Comment>): CommentBuilder {
    this.replies = value
    return this
  }

  fun isLiked(isLiked: Boolean): CommentBuilder {
    this.isLiked = isLiked
    return this
  }

  fun photo(photo: Photo?): CommentBuilder {
    this.photo = photo
    return this
  }

  fun milliAfterCreatedAt(milliAfterCreatedAt: String?): CommentBuilder {
    this.milliAfterCreatedAt = milliAfterCreatedAt
    return this
  }

  fun captchaInfo(captchaInfo: CommentCaptchaInfo?): CommentBuilder {
    this.captchaInfo = captchaInfo
    return this
  }

  /**
   * The check runs before the !! operators, so a missing id fails with a named
   * IllegalStateException instead of a NullPointerException.
   */
  fun build(): Comment {
    checkRequiredFields()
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
      photo, 
      milliAfterCreatedAt, 
      captchaInfo
    )
  }

  /**
   * Each failed check throws IllegalStateException. The other four fields start non-null, and
   * their setters and the copy constructor accept only non-null values, so only the id check can
   * fail.
   */
  private fun checkRequiredFields() {
    check(id != null) { "id must not be null" }
    check(toWhomUserId != null) { "toWhomUserId must not be null" }
    check(isFlagged != null) { "isFlagged must not be null" }
    check(replies != null) { "replies must not be null" }
    check(isLiked != null) { "isLiked must not be null" }
  }
}
