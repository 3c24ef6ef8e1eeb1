/*
 * Assembles Photo objects step by step: each field is held in a nullable var, each setter assigns
 * one field and returns the same builder so calls chain, and build() validates the required fields
 * and then constructs the Photo. A builder starts either empty, with every required field except
 * id given a default, or as a copy of an existing Photo so that a few fields can be changed before
 * a new Photo is built. build() calls checkRequiredFields() first, so a missing required value
 * fails with an IllegalStateException that names the field, before any of the !! unwraps that
 * follow.
 */
package com.ixnoto.core.models

import android.location.Address

import com.ixnoto.core.graphql.type.PhotoPrivacy

/**
 * One builder can be reused: build() reads the current fields on every call, so calling it twice
 * gives two Photo objects with equal values, and setter calls made after a build do not change a
 * Photo already returned.
 */
class PhotoBuilder {

    /**
     * The only required field without a default: a builder made with the empty constructor must
     * get id(...) before build(), or build() throws with "id must not be null".
     */
    private var id: Int? = null
    private var createdAt: String? = null
    private var takenAt: String? = null
    private var slug: String? = null
    /**
     * Required fields start at 0, 0.0 or false, so PhotoBuilder().id(7).build() succeeds and
     * yields width 0, height 0, rating 0.0 and every count 0.
     */
    private var width: Int? = 0
    private var height: Int? = 0
    private var watermark: Boolean? = false
    /**
     * Unlike the other required booleans, exif defaults to true, so a Photo built from an empty
     * builder has exif true unless exif(false) is called.
     */
    private var exif: Boolean? = true
    private var liked: Boolean? = false
    private var likesCount: Int? = 0
    private var cnLikeCount: Int? = 0
    private var galleriesCount: Int? = 0
    /**
     * Optional fields default to null and are passed to Photo unchecked, so a Photo built without
     * them carries null.
     */
    private var name: String? = null
    private var description: String? = null
    private var tags: List<String>? = null
    private var comments: List<Comment>? = null
    private var nsfw: Boolean? = false
    private var userClickShowNsfw: Boolean? = false
    private var highestRating: Double? = 0.0
    private var highestRatingDate: String? = null
    private var rating: Double? = 0.0
    private var timesViewed: Int? = 0
    private var editorsChoice: Boolean? = false
    private var commentAndReplyCount: Int? = 0
    private var camera: String? = null
    private var lens: String? = null
    private var shutterSpeed: String? = null
    private var aperture: String? = null
    private var focalLength: String? = null
    private var iso: String? = null
    /**
     * With 0.0 as the default, an unset position and a real point at latitude 0, longitude 0 look
     * the same in the built Photo.
     */
    private var longitude: Double? = 0.0
    private var latitude: Double? = 0.0
    private var location: String? = null
    private var poi: String? = null
    private var resolvedAddress: Address? = null
    private var categoryId: Int? = 0
    private var likedBy: List<User>? = null
    /**
     * Held as given; the builder neither checks nor changes the keys or the ImageData values.
     */
    private var images: Map<Int, ImageData>? = null
    private var user: User? = null
    private var cameraInfo: Equipment? = null
    private var lensInfo: Equipment? = null
    private var licensing: LicensingPhoto? = null
    private var photoPrivacy: PhotoPrivacy? = null
    private var inQuest: Boolean? = false
    private var selectedBy : User? = null
    private var questWinner : Boolean? = false
    private var pulsesync : Boolean? = false
    private var questWinnerExpand : Boolean? = false
    private var wonQuests : List<Quest>? = null


    /**
     * Takes every field from source by reference: the lists, the images map, and the User,
     * Equipment and Address objects are the same instances in source and builder, and nothing is
     * copied here.
     */
    constructor(source: Photo) {
        this.id = source.id
        this.createdAt = source.createdAt
        this.takenAt = source.takenAt
        this.slug = source.slug
        this.width = source.width
        this.height = source.height
        this.watermark = source.watermark
        this.exif = source.exif
        this.liked = source.liked
        this.likesCount = source.likesCount
        this.cnLikeCount = source.cnLikeCount
        this.galleriesCount = source.galleriesCount
        this.name = source.name
        this.description = source.description
        this.tags = source.tags
        this.comments = source.comments
        this.nsfw = source.nsfw
        this.userClickShowNsfw = source.userClickShowNsfw
        this.highestRating = source.highestRating
        this.highestRatingDate = source.highestRatingDate
        this.rating = source.rating
        this.timesViewed = source.timesViewed
        this.editorsChoice = source.editorsChoice
        this.commentAndReplyCount = source.commentAndReplyCount
        this.camera = source.camera
        this.lens = source.lens
        this.shutterSpeed = source.shutterSpeed
        this.aperture = source.aperture
        this.focalLength = source.focalLength
        this.iso = source.iso
        this.longitude = source.longitude
        this.latitude = source.latitude
        this.location = source.location
        this.poi = source.poi
        this.resolvedAddress = source.resolvedAddress
        this.categoryId = source.categoryId
        this.likedBy = source.likedBy
        this.images = source.images
        this.user = source.user
        this.cameraInfo = source.cameraInfo
        this.lensInfo = source.lensInfo
        this.licensing = source.licensing
        this.photoPrivacy = source.photoPrivacy
        this.inQuest = source.inQuest
        this.selectedBy = source.selectedBy
        this.questWinner = source.questWinner
        this.pulsesync = source.pulsesync
        this.questWinnerExpand = source.questWinnerExpand
        this.wonQuests = source.wonQuests

    }
    /**
     * Empty builder that relies on the field defaults above; only id has to be set before build().
     */
    constructor()

    /**
     * Checks the required fields in order and stops at the first null, whose name goes into the
     * message. Each field unwrapped with !! in build() needs a matching check here, or a null
     * would surface there as a plain NullPointerException.
     */
    private fun checkRequiredFields(){
        // check() throws IllegalStateException and builds its message lazily, only when the
        // condition is false.
        check(id != null) { "id must not be null" }
        check(width != null) { "width must not be null" }
        check(height != null) { "height must not be null" }
        check(watermark != null) { "watermark must not be null" }
        check(exif != null) { "exif must not be null" }
        check(liked != null) { "liked must not be null" }
        check(likesCount != null) { "likesCount must not be null" }
        check(cnLikeCount != null) { "cnLikeCount must not be null" }
        check(galleriesCount != null) { "galleriesCount must not be null" }
        check(nsfw != null) { "nsfw must not be null" }
        check(userClickShowNsfw != null) { "userClickShowNsfw must not be null" }
        check(highestRating != null) { "highestRating must not be null" }
        check(rating != null) { "rating must not be null" }
        check(timesViewed != null) { "timesViewed must not be null" }
        check(editorsChoice != null) { "editorsChoice must not be null" }
        check(commentAndReplyCount != null) { "commentAndReplyCount must not be null" }
        check(longitude != null) { "longitude must not be null" }
        check(latitude != null) { "latitude must not be null" }
        check(categoryId != null) { "categoryId must not be null" }
        check(inQuest != null) { "inQuest must not be null" }
        check(questWinner != null) { "questWinner must not be null" }
        check(pulsesync != null) { "pulsesync must not be null" }
        check(questWinnerExpand != null) { "questWinnerExpand must not be null" }
    }

    /**
     * Setters for required fields take non-null types, so those fields cannot be set back to null;
     * setters for optional fields accept null, which clears a value taken from a source Photo.
     */
    fun id(id: Int) = apply { this.id = id }
    fun createdAt(createdAt: String?) = apply { this.createdAt = createdAt }
    fun takenAt(takenAt: String?) = apply { this.takenAt = takenAt }
    fun slug(slug: String?) = apply { this.slug = slug }
    fun width(width: Int) = apply { this.width = width }
    fun height(height: Int) = apply { this.height = height }
    fun watermark(watermark: Boolean) = apply { this.watermark = watermark }
    fun exif(exif: Boolean) = apply { this.exif = exif }
    fun liked(liked: Boolean) = apply { this.liked = liked }
    fun likesCount(likesCount: Int) = apply { this.likesCount = likesCount }
    fun cnLikeCount(cnLikeCount: Int) = apply { this.cnLikeCount = cnLikeCount }
    fun galleriesCount(galleriesCount: Int) = apply { this.galleriesCount = galleriesCount }
    /**
     * Passing null here removes a name taken from a source Photo, so the built Photo gets null.
     */
    fun name(name: String?) = apply { this.name = name }
    fun description(description: String?) = apply { this.description = description }
    fun tags(tags: List<String>?) = apply { this.tags = tags }
    fun comments(comments: List<Comment>?) = apply { this.comments = comments }
    fun nsfw(nsfw: Boolean) = apply { this.nsfw = nsfw }
    fun userClickShowNsfw(userClickShowNsfw: Boolean) = apply { this.userClickShowNsfw = userClickShowNsfw }
    fun highestRating(highestRating: Double) = apply { this.highestRating = highestRating }
    fun highestRatingDate(highestRatingDate: String?) = apply { this.highestRatingDate = highestRatingDate }
    fun rating(rating: Double) = apply { this.rating = rating }
    fun timesViewed(timesViewed: Int) = apply { this.timesViewed = timesViewed }
    fun editorsChoice(editorsChoice: Boolean) = apply { this.editorsChoice = editorsChoice }
    fun commentAndReplyCount(commentAndReplyCount: Int) = apply { this.commentAndReplyCount = commentAndReplyCount }
    fun camera(camera: String?) = apply { this.camera = camera }
    fun lens(lens: String?) = apply { this.lens = lens }
    fun shutterSpeed(shutterSpeed: String?) = apply { this.shutterSpeed = shutterSpeed }
    fun aperture(aperture: String?) = apply { this.aperture = aperture }
    fun focalLength(focalLength: String?) = apply { this.focalLength = focalLength }
    fun iso(iso: String?) = apply { this.iso = iso }
    /**
     * Latitude and longitude are set independently; nothing here checks that they stay within
     * their valid ranges.
     */
    fun longitude(longitude: Double) = apply { this.longitude = longitude }
    fun latitude(latitude: Double) = apply { this.latitude = latitude }
    fun location(location: String?) = apply { this.location = location }
    fun poi(poi: String?) = apply { this.poi = poi }
    fun resolvedAddress(resolvedAddress: Address?) = apply { this.resolvedAddress = resolvedAddress }
    fun categoryId(categoryId: Int) = apply { this.categoryId = categoryId }
    fun likedBy(likedBy: List<User>?) = apply { this.likedBy = likedBy }
    fun images(images: Map<Int, ImageData>?) = apply { this.images = images }
    fun user(user: User?) = apply { this.user = user }
    fun cameraInfo(cameraInfo: Equipment?) = apply { this.cameraInfo = cameraInfo }
    fun lensInfo(lensInfo: Equipment?) = apply { this.lensInfo = lensInfo }
    fun licensing(licensing: LicensingPhoto?) = apply { this.licensing = licensing }
    /**
     * May be null; the builder passes any PhotoPrivacy value, or null, to Photo unchanged.
     */
    fun photoPrivacy(photoPrivacy: PhotoPrivacy?) = apply { this.photoPrivacy = photoPrivacy }
    fun inQuest(inQuest: Boolean) = apply { this.inQuest = inQuest }
    fun selectedBy(selectedBy: User?) = apply { this.selectedBy = selectedBy }
    fun questWinner(questWinner: Boolean) = apply { this.questWinner = questWinner }
    fun pulsesync(pulsesync: Boolean) = apply { this.pulsesync = pulsesync }
    fun questWinnerExpand(questWinnerExpand: Boolean) = apply { this.questWinnerExpand = questWinnerExpand }
    /**
     * Replaces the whole list reference; it does not add to a list taken from a source Photo.
     */
    fun wonQuests(wonQuests: List<Quest>?) = apply { this.wonQuests = wonQuests }

    /**
     * Returns a new Photo on every call, built from the builder's current state; a failed check
     * throws before any Photo is created.
     */
    fun build(): Photo {
        checkRequiredFields()
        // Named arguments tie each value to its Photo parameter whatever the order; the !! unwraps
        // cannot fail here because checkRequiredFields() has just passed.
        return Photo(
            id = id!!, createdAt = createdAt, takenAt = takenAt, slug = slug,
            width = width!!, height = height!!, watermark = watermark!!,
            exif = exif!!, liked = liked!!, likesCount = likesCount!!,
            cnLikeCount = cnLikeCount!!, galleriesCount = galleriesCount!!, name = name,
            description = description, tags = tags, comments = comments, nsfw = nsfw!!,
            userClickShowNsfw = userClickShowNsfw!!, highestRating = highestRating!!,
            highestRatingDate = highestRatingDate, rating = rating!!,
            timesViewed = timesViewed!!, editorsChoice = editorsChoice!!,
            commentAndReplyCount = commentAndReplyCount!!, camera = camera,
            lens = lens, shutterSpeed = shutterSpeed, aperture = aperture,
            focalLength = focalLength, iso = iso, longitude = longitude!!,
            latitude = latitude!!, location = location, poi = poi,
            resolvedAddress = resolvedAddress, categoryId = categoryId!!,
            likedBy = likedBy, images = images, user = user,
            cameraInfo = cameraInfo, lensInfo = lensInfo, licensing = licensing,
            photoPrivacy = photoPrivacy, inQuest = inQuest!!,
            selectedBy = selectedBy, questWinner = questWinner!!,
            pulsesync = pulsesync!!, questWinnerExpand = questWinnerExpand!!,
            wonQuests = wonQuests
        )
    }
}
