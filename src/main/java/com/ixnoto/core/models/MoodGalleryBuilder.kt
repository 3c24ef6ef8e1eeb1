/*
 * Builds MoodGallery instances step by step. You start from a blank builder or copy an existing
 * gallery, chain setters that each store one field and return the same builder, and then call
 * build(). The fields are nullable copies of the gallery's properties, and build() checks the
 * required ones before constructing the gallery.
 */
package com.ixnoto.core.models

class MoodGalleryBuilder internal constructor() {
  /**
   * Starts null, unlike the other required fields, so build() throws unless id() or the copy
   * constructor has set it.
   */
  private var id: Int? = null
  private var title: String? = null
  private var description: String? = null
  private var canonicalPath: String? = null
  private var archiveSince: String? = null
  private var createdAt: String? = null
  private var createdBy: User? = null
  private var liked: Boolean? = false
  private var lastPublishedPhotoNumber: Int? = 0
  private var photosNumber: Int? = 0
  private var cover: Photo? = null

  /**
   * Copies every property, so calling build() straight away yields a gallery equal to source.
   */
  constructor(source: MoodGallery) : this() {
    id = source.id
    title = source.title
    description = source.description
    canonicalPath = source.canonicalPath
    archiveSince = source.archiveSince
    createdAt = source.createdAt
    createdBy = source.createdBy
    liked = source.liked
    lastPublishedPhotoNumber = source.lastPublishedPhotoNumber
    photosNumber = source.photosNumber
    cover = source.cover
  }

  fun id(id: Int): MoodGalleryBuilder {
    this.id = id
    return this
  }

  fun title(title: String?): MoodGalleryBuilder {
    this.title = title
    return this
  }

  fun description(description: String?): MoodGalleryBuilder {
    this.description = description
    return this
  }

  fun canonicalPath(canonicalPath: String?): MoodGalleryBuilder {
    this.canonicalPath = canonicalPath
    return this
  }

  fun archiveSince(archiveSince: String?): MoodGalleryBuilder {
    this.archiveSince = archiveSince
    return this
  }

  fun createdAt(createdAt: String?): MoodGalleryBuilder {
    this.createdAt = createdAt
    return this
  }

  fun createdBy(createdBy: User?): MoodGalleryBuilder {
    this.createdBy = createdBy
    return this
  }

  fun liked(liked: Boolean): MoodGalleryBuilder {
    this.liked = liked
    return this
  }

  fun lastPublishedPhotoNumber(lastPublishedPhotoNumber: Int): MoodGalleryBuilder {
    this.lastPublishedPhotoNumber = lastPublishedPhotoNumber
    return this
  }

  fun photosNumber(photosNumber: Int): MoodGalleryBuilder {
    this.photosNumber = photosNumber
    return this
  }

  fun cover(cover: Photo?): MoodGalleryBuilder {
    this.cover = cover
    return this
  }

  /**
   * Throws on the first missing field. The setters only take non-null values and the defaults are
   * non-null, so only id can be missing.
   */
  private fun checkRequiredFields() {
      id ?: throw IllegalStateException("id must not be null")
      liked ?: throw IllegalStateException("liked must not be null")
      lastPublishedPhotoNumber ?: throw IllegalStateException("lastPublishedPhotoNumber must not be null")
      photosNumber ?: throw IllegalStateException("photosNumber must not be null")
  }

  /**
   * Builds a new [MoodGallery].
   * @return A new MoodGallery
   * @throws IllegalStateException if any required attributes are missing
   */
  fun build(): MoodGallery {
    // Checking first means the !! casts below cannot fail, so a missing id surfaces as
    // IllegalStateException.
    checkRequiredFields()
    // Arguments are positional and must follow MoodGallery's constructor order. Swapping title and
    // description would still compile, since both are String?.
    return MoodGallery(
      id!!,
      title,
      description,
      canonicalPath,
      archiveSince,
      createdAt,
      createdBy,
      liked!!,
      lastPublishedPhotoNumber!!,
      photosNumber!!,
      cover
    )
  }
}
