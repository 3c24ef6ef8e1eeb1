/*
 * Assembles a Photo from individually settable fields, starting either from a copy of an existing
 * Photo or from defaults. Each chained setter assigns one field and returns the same builder, so
 * calls can be strung together before build. build first checks that every field the Photo
 * constructor needs as non-null is set, then passes all fields by position to that constructor.
 * The builder keeps its state after build, so it can be adjusted and built again.
 */
package com.ixnoto.sdk.models

import android.location.Address
import com.ixnoto.type.PhotoPrivacy

class PhotoBuilder {

  /**
   * id is the only required field without a non-null default, so a builder made with the empty
   * constructor fails in build until id(...) is called.
   */
  var id: Int? = null
  var createdAt: String? = null
  var takenAt: String? = null
  var slug: String? = null
  /**
   * These defaults take effect only with the empty constructor; the copy constructor overwrites
   * every field from the source.
   */
  var width: Int? = 0
  var height: Int? = 0
  var watermark: Boolean? = false
  var exif: Boolean? = true
  var liked: Boolean? = false
  var likesCount: Int? = 0
  var galleriesCount: Int? = 0
  var name: String? = null
  var description: String? = null
  var tags: List<String>? = null
  var comments: List<Comment>? = null
  var nsfw: Boolean? = false
  var highestRating: Double? = 0.0
  var highestRatingDate: String? = null
  var rating: Double? = 0.0
  var timesViewed: Int? = 0
  var editorsChoice: Boolean? = false
  var commentAndReplyCount: Int? = 0
  var camera: String? = null
  var lens: String? = null
  var shutterSpeed: String? = null
  var aperture: String? = null
  var focalLength: String? = null
  var iso: String? = null
  /**
   * Coordinates default to 0.0 rather than null, so a photo with no location still passes
   * checkRequiredFields.
   */
  var longitude: Double? = 0.0
  var latitude: Double? = 0.0
  var location: String? = null
  var resolvedAddress: Address? = null
  var categoryId: Int? = 0
  var likedBy: List<User>? = null
  var images: MutableMap<Int, ImageData>? = null
  var user: User? = null
  var cameraInfo: Equipment? = null
  var lensInfo: Equipment? = null
  var licensing: LicensingPhoto? = null
  var photoPrivacy: PhotoPrivacy? = null
  var inQuest: Boolean? = false

  /**
   * Copies each field from source by reference, so lists, users and other objects are shared with
   * the original Photo; only images is copied into a new mutable map.
   */
  constructor(source: Photo) {
    id = source.id
    createdAt = source.createdAt
    takenAt = source.takenAt
    slug = source.slug
    width = source.width
    height = source.height
    watermark = source.watermark
    exif = source.exif
    liked = source.liked
    likesCount = source.likesCount
    galleriesCount = source.galleriesCount
    name = source.name
    description = source.description
    tags = source.tags
    comments = source.comments
    nsfw = source.nsfw
    highestRating = source.highestRating
    highestRatingDate = source.highestRatingDate
    rating = source.rating
    timesViewed = source.timesViewed
    editorsChoice = source.editorsChoice
    commentAndReplyCount = source.commentAndReplyCount
    camera = source.camera
    lens = source.lens
    shutterSpeed = source.shutterSpeed
    aperture = source.aperture
    focalLength = source.focalLength
    iso = source.iso
    longitude = source.longitude
    latitude = source.latitude
    location = source.location
    resolvedAddress = source.resolvedAddress
    categoryId = source.categoryId
    likedBy = source.likedBy
    // A null images map stays null; otherwise the copy is a new map, so adding or removing entries
    // here leaves source.images unchanged, though the ImageData values are still shared.
    images = source.images?.toMutableMap()
    user = source.user
    cameraInfo = source.cameraInfo
    lensInfo = source.lensInfo
    licensing = source.licensing
    photoPrivacy = source.photoPrivacy
    inQuest = source.inQuest
  }

  /**
   * Starts from the field defaults above, leaving id null.
   */
  constructor()

  /**
   * Setters for required fields take non-null parameters, so a chain cannot set them back to null;
   * only direct assignment to the public var can, which checkRequiredFields then reports.
   */
  fun id(id: Int) = apply {
    this.id = id
  }

  fun createdAt(createdAt: String?) = apply {
    this.createdAt = createdAt
  }

  fun takenAt(takenAt: String?) = apply {
    this.takenAt = takenAt
  }

  fun slug(slug: String?) = apply {
    this.slug = slug
  }

  fun width(width: Int) = apply {
    this.width = width
  }

  fun height(height: Int) = apply {
    this.height = height
  }

  fun watermark(watermark: Boolean) = apply {
    this.watermark = watermark
  }

  fun exif(exif: Boolean) = apply {
    this.exif = exif
  }

  fun liked(liked: Boolean) = apply {
    this.liked = liked
  }

  fun likesCount(likesCount: Int) = apply {
    this.likesCount = likesCount
  }

  fun galleriesCount(galleriesCount: Int) = apply {
    this.galleriesCount = galleriesCount
  }

  fun name(name: String?) = apply { this.name = name }

  fun description(description: String?) = apply {
    this.description = description
  }

  fun tags(tags: List<String>?) = apply { this.tags = tags }

  fun comments(comments: List<Comment>?) = apply {
    this.comments = comments
  }

  fun nsfw(nsfw: Boolean) = apply { this.nsfw = nsfw }

  fun highestRating(highestRating: Double) = apply {
    this.highestRating = highestRating
  }

  fun highestRatingDate(highestRatingDate: String?) = apply {
    this.highestRatingDate = highestRatingDate
  }

  fun rating(rating: Double) = apply {
    this.rating = rating
  }

  fun timesViewed(timesViewed: Int) = apply {
    this.timesViewed = timesViewed
  }

  fun editorsChoice(editorsChoice: Boolean) = apply {
    this.editorsChoice = editorsChoice
  }

  fun commentAndReplyCount(commentAndReplyCount: Int) = apply {
    this.commentAndReplyCount = commentAndReplyCount
  }

  fun camera(camera: String?) = apply {
    this.camera = camera
  }

  fun lens(lens: String?) = apply {
    this.lens = lens
  }

  fun shutterSpeed(shutterSpeed: String?) = apply {
    this.shutterSpeed = shutterSpeed
  }

  fun aperture(aperture: String?) = apply {
    this.aperture = aperture
  }

  fun focalLength(focalLength: String?) = apply {
    this.focalLength = focalLength
  }

  fun iso(iso: String?) = apply { this.iso = iso }

  fun longitude(longitude: Double) = apply {
    this.longitude = longitude
  }

  fun latitude(latitude: Double) = apply {
    this.latitude = latitude
  }

  fun location(location: String?) = apply {
    this.location = location
  }

  fun resolvedAddress(resolvedAddress: Address?) = apply {
    this.resolvedAddress = resolvedAddress
  }

  fun categoryId(categoryId: Int) = apply {
    this.categoryId = categoryId
  }

  fun likedBy(likedBy: List<User>?) = apply {
    this.likedBy = likedBy
  }

  /**
   * Stores the caller's map itself, so later changes to that map show up in this builder and in
   * any Photo built from it.
   */
  fun images(images: MutableMap<Int, ImageData>?) = apply { this.images = images }

  fun user(user: User?) = apply { this.user = user }

  fun cameraInfo(cameraInfo: Equipment?) = apply {
    this.cameraInfo = cameraInfo
  }

  fun lensInfo(lensInfo: Equipment?) = apply { this.lensInfo = lensInfo }

  fun licensing(licensing: LicensingPhoto?) = apply {
    this.licensing = licensing
  }

  fun photoPrivacy(photoPrivacy: PhotoPrivacy?) = apply {
    this.photoPrivacy = photoPrivacy
  }

  fun inQuest(inQuest: Boolean) = apply {
    this.inQuest = inQuest
  }

  /**
   * Example: PhotoBuilder().build() throws IllegalStateException with "id must not be null" from
   * the check, before any !! below could throw.
   */
  fun build(): Photo {
    checkRequiredFields()

    // Arguments are positional, so this order must follow the Photo constructor's parameter order;
    // the !! operators only narrow types, since the check above has already ruled out null.
    return Photo(id!!, createdAt, takenAt, slug, width!!, height!!, watermark!!, exif!!, liked!!,
        likesCount!!, galleriesCount!!, name, description, tags, comments, nsfw!!, highestRating!!,
        highestRatingDate, rating!!, timesViewed!!, editorsChoice!!, commentAndReplyCount!!, camera, lens, shutterSpeed,
        aperture, focalLength, iso, longitude!!, latitude!!, location, resolvedAddress, categoryId!!,
        likedBy, images, user, cameraInfo, lensInfo, licensing, photoPrivacy, inQuest!!)
  }

  /**
   * Tests the same eighteen fields that build dereferences with !!, in declaration order, and
   * stops at the first null; a field added with !! in build needs a matching line here to keep the
   * error descriptive.
   */
  private fun checkRequiredFields() {
    id ?: throw IllegalStateException("id must not be null")
    width ?: throw IllegalStateException("width must not be null")
    height ?: throw IllegalStateException("height must not be null")
    watermark ?: throw IllegalStateException("watermark must not be null")
    exif ?: throw IllegalStateException("exif must not be null")
    liked ?: throw IllegalStateException("liked must not be null")
    likesCount ?: throw IllegalStateException("likesCount must not be null")
    galleriesCount ?: throw IllegalStateException("galleriesCount must not be null")
    nsfw ?: throw IllegalStateException("nsfw must not be null")
    highestRating ?: throw IllegalStateException("highestRating must not be null")
    rating ?: throw IllegalStateException("rating must not be null")
    timesViewed ?: throw IllegalStateException("timesViewed must not be null")
    editorsChoice ?: throw IllegalStateException("editorsChoice must not be null")
    commentAndReplyCount ?: throw IllegalStateException("commentAndReplyCount must not be null")
    longitude ?: throw IllegalStateException("longitude must not be null")
    latitude ?: throw IllegalStateException("latitude must not be null")
    categoryId ?: throw IllegalStateException("categoryId must not be null")
    inQuest ?: throw IllegalStateException("inQuest must not be null")
  }
}
