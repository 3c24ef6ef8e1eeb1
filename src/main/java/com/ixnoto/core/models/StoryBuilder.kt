/*
 * Assembles a Story from values set one at a time. Chained setters fill nullable fields, and
 * build() checks the required ones before passing all sixteen fields to the Story constructor in a
 * fixed order. The second constructor seeds every field from an existing Story, so a caller can
 * change a few values and build a new one.
 */
package com.ixnoto.core.models

class StoryBuilder {
  /**
   * Starts null and has no default, so a fresh builder fails build() until id(...) is called; for
   * example StoryBuilder().headline("x").build() throws "id must not be null".
   */
  private var id: Int? = null
  private var createdAt: String? = null
  private var createdBy: User? = null
  private var canonicalPath: String? = null
  private var headline: String? = null
  private var fullStory: String? = null
  /**
   * Required by build() but preset, like the counters and nsfw below, so leaving it unset still
   * builds.
   */
  private var liked: Boolean? = false
  private var comments: List<Comment>? = null
  private var photosInStory: List<Photo>? = null
  private var commentAndReplyCount: Int? = 0
  private var highestPulse: Double? = 0.0
  private var likesCount: Int? = 0
  private var viewCount: Int? = 0
  private var nsfw: Boolean? = false
  private var featureDate: String? = null
  private var selectedBy: User? = null

  /**
   * Runs the null checks first, so a missing required field raises IllegalStateException naming
   * that field instead of failing at a !! assertion.
   */
  fun build(): Story {
    checkRequiredFields()
    return Story(
      id!!,
      createdAt,
      createdBy,
      canonicalPath,
      headline,
      fullStory,
      liked!!,
      comments,
      photosInStory,
      commentAndReplyCount!!,
      highestPulse!!,
      likesCount!!,
      viewCount!!,
      nsfw!!,
      featureDate,
      selectedBy
    )
  }

  /**
   * Each setter stores its value and returns this builder through apply, so calls can be chained;
   * the setters for required fields accept only non-null values.
   */
  fun canonicalPath(canonicalPath: String?) = apply { this.canonicalPath = canonicalPath }

  fun commentAndReplyCount(commentAndReplyCount: Int) = apply { this.commentAndReplyCount = commentAndReplyCount }

  fun comments(comments: List<Comment>?) = apply { this.comments = comments }

  fun createdAt(createdAt: String?) = apply { this.createdAt = createdAt }

  fun createdBy(createdBy: User?) = apply { this.createdBy = createdBy }

  fun featureDate(featureDate: String?) = apply { this.featureDate = featureDate }

  fun fullStory(fullStory: String?) = apply { this.fullStory = fullStory }

  fun headline(headline: String?) = apply { this.headline = headline }

  fun highestPulse(highestPulse: Double) = apply { this.highestPulse = highestPulse }

  fun id(id: Int) = apply { this.id = id }

  fun liked(liked: Boolean) = apply { this.liked = liked }

  fun likesCount(likesCount: Int) = apply { this.likesCount = likesCount }

  fun nsfw(nsfw: Boolean) = apply { this.nsfw = nsfw }

  fun photosInStory(photosInStory: List<Photo>?) = apply { this.photosInStory = photosInStory }

  fun selectedBy(selectedBy: User?) = apply { this.selectedBy = selectedBy }

  fun viewCount(viewCount: Int) = apply { this.viewCount = viewCount }

  constructor()

  /**
   * Assigns the source's list and User references to this builder rather than creating new ones.
   */
  constructor(source: Story) : this() {
    id = source.id
    createdAt = source.createdAt
    createdBy = source.createdBy
    canonicalPath = source.canonicalPath
    headline = source.headline
    fullStory = source.fullStory
    liked = source.liked
    comments = source.comments
    photosInStory = source.photosInStory
    commentAndReplyCount = source.commentAndReplyCount
    highestPulse = source.highestPulse
    likesCount = source.likesCount
    viewCount = source.viewCount
    nsfw = source.nsfw
    featureDate = source.featureDate
    selectedBy = source.selectedBy
  }

  /**
   * Checks the required fields in declaration order and stops at the first null.
   */
  private fun checkRequiredFields() {
    if (id == null) {
      throw IllegalStateException("id must not be null")
    }
    if (liked == null) {
      throw IllegalStateException("liked must not be null")
    }
    if (commentAndReplyCount == null) {
      throw IllegalStateException("commentAndReplyCount must not be null")
    }
    if (highestPulse == null) {
      throw IllegalStateException("highestPulse must not be null")
    }
    if (likesCount == null) {
      throw IllegalStateException("likesCount must not be null")
    }
    if (viewCount == null) {
      throw IllegalStateException("viewCount must not be null")
    }
    if (nsfw == null) {
      throw IllegalStateException("nsfw must not be null")
    }
  }
}
