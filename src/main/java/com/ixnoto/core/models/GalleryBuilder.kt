/*
 * Gathers the values of a Gallery one setter call at a time and creates the Gallery in build.
 * Every setter stores its argument and returns the same builder through apply, so calls chain in
 * any order and a later call overwrites an earlier one. build first runs checkRequiredFields,
 * which throws IllegalStateException naming the first null field among eleven required ones. It
 * then passes all twenty-five fields by position to the Gallery constructor. The internal
 * constructor copies every field from an existing Gallery so that it can be changed and rebuilt.
 */
package com.ixnoto.core.models

class GalleryBuilder() {
    /**
     * This is the only required field without a non-null start value, so build on a fresh builder
     * fails until id is called. For example, GalleryBuilder().id(7).build() gives userId -1,
     * itemsCount 0, coverPhotoId -1 and every flag false.
     */
    private var id: kotlin.Int? = null
    private var kind: Gallery.Kind? = null
    /**
     * When no userId is set, build passes -1, and the required check does not fail.
     */
    private var userId: kotlin.Int? = -1
    private var itemsCount: kotlin.Int? = 0
    private var name: kotlin.String? = null
    private var description: kotlin.String? = null
    private var subtitle: kotlin.String? = null
    private var createdAt: kotlin.String? = null
    private var updatedAt: kotlin.String? = null
    private var publishedDate: kotlin.String? = null
    private var token: kotlin.String? = null
    private var privacy: kotlin.Boolean? = false
    private var publishable: kotlin.Boolean? = false
    private var nsfw: kotlin.Boolean? = false
    private var userClickShowNsfw: kotlin.Boolean? = false
    private var user: User? = null
    private var coverPhotos: Map<kotlin.Int, ImageData>? = null
    private var coverPhotoList: List<Photo>? = null
    private var photos: List<Photo>? = null
    private var slug: kotlin.String? = null
    /**
     * Has the same default as userId, so a gallery built without a cover photo id carries -1 here.
     */
    private var coverPhotoId: kotlin.Int? = -1
    private var editorsChoice: kotlin.Boolean? = false
    private var liked: kotlin.Boolean? = false
    private var editorsChoiceFlag: kotlin.Boolean? = false
    private var selectedBy: User? = null

    /**
     * Checks run in declaration order and stop at the first null, so the error names only one
     * missing field even when several are null. The setters for these fields take non-null types,
     * so a null can come only from a field's start value or from the copy constructor.
     */
    private fun checkRequiredFields() {
        val idValue = id
        if (idValue == null) {
            throw IllegalStateException("id must not be null")
        }
        val userIdValue = userId
        if (userIdValue == null) {
            throw IllegalStateException("userId must not be null")
        }
        val itemsCountValue = itemsCount
        if (itemsCountValue == null) {
            throw IllegalStateException("itemsCount must not be null")
        }
        val privacyValue = privacy
        if (privacyValue == null) {
            throw IllegalStateException("privacy must not be null")
        }
        val publishableValue = publishable
        if (publishableValue == null) {
            throw IllegalStateException("publishable must not be null")
        }
        val nsfwValue = nsfw
        if (nsfwValue == null) {
            throw IllegalStateException("nsfw must not be null")
        }
        val userClickShowNsfwValue = userClickShowNsfw
        if (userClickShowNsfwValue == null) {
            throw IllegalStateException("userClickShowNsfw must not be null")
        }
        val coverPhotoIdValue = coverPhotoId
        if (coverPhotoIdValue == null) {
            throw IllegalStateException("coverPhotoId must not be null")
        }
        val editorsChoiceValue = editorsChoice
        if (editorsChoiceValue == null) {
            throw IllegalStateException("editorsChoice must not be null")
        }
        val likedValue = liked
        if (likedValue == null) {
            throw IllegalStateException("liked must not be null")
        }
        val editorsChoiceFlagValue = editorsChoiceFlag
        if (editorsChoiceFlagValue == null) {
            throw IllegalStateException("editorsChoiceFlag must not be null")
        }
    }

    /**
     * The non-null assertions cannot throw, because checkRequiredFields has just thrown for any
     * null among these fields. The arguments are positional, so their order here must follow the
     * parameter order of the Gallery constructor.
     */
    fun build(): Gallery {
        checkRequiredFields()
        return Gallery(id!!, kind, userId!!, itemsCount!!, name, description, subtitle, createdAt, updatedAt, publishedDate, token, privacy!!, publishable!!, nsfw!!, userClickShowNsfw!!, user, coverPhotos, coverPhotoList, photos, slug, coverPhotoId!!, editorsChoice!!, liked!!, editorsChoiceFlag!!, selectedBy)
    }

    /**
     * Setters for required fields, like this one, take non-null values, while optional ones, like
     * the next, accept null to clear a value.
     */
    fun coverPhotoId(value: kotlin.Int) = apply { this.coverPhotoId = value }

    fun coverPhotoList(value: List<Photo>?) = apply { this.coverPhotoList = value }

    fun coverPhotos(value: Map<kotlin.Int, ImageData>?) = apply { this.coverPhotos = value }

    fun createdAt(value: kotlin.String?) = apply { this.createdAt = value }

    fun description(value: kotlin.String?) = apply { this.description = value }

    fun editorsChoice(value: kotlin.Boolean) = apply { this.editorsChoice = value }

    fun editorsChoiceFlag(value: kotlin.Boolean) = apply { this.editorsChoiceFlag = value }

    fun id(value: kotlin.Int) = apply { this.id = value }

    fun itemsCount(value: kotlin.Int) = apply { this.itemsCount = value }

    fun kind(value: Gallery.Kind?) = apply { this.kind = value }

    fun liked(value: kotlin.Boolean) = apply { this.liked = value }

    fun name(value: kotlin.String?) = apply { this.name = value }

    fun nsfw(value: kotlin.Boolean) = apply { this.nsfw = value }

    fun photos(value: List<Photo>?) = apply { this.photos = value }

    fun privacy(value: kotlin.Boolean) = apply { this.privacy = value }

    fun publishable(value: kotlin.Boolean) = apply { this.publishable = value }

    fun publishedDate(value: kotlin.String?) = apply { this.publishedDate = value }

    fun selectedBy(value: User?) = apply { this.selectedBy = value }

    fun slug(value: kotlin.String?) = apply { this.slug = value }

    fun subtitle(value: kotlin.String?) = apply { this.subtitle = value }

    fun token(value: kotlin.String?) = apply { this.token = value }

    fun updatedAt(value: kotlin.String?) = apply { this.updatedAt = value }

    fun user(value: User?) = apply { this.user = value }

    fun userClickShowNsfw(value: kotlin.Boolean) = apply { this.userClickShowNsfw = value }

    fun userId(value: kotlin.Int) = apply { this.userId = value }

    /**
     * Reads every field of source, so calling build right after this constructor produces a
     * Gallery with the same values. A setter call in between changes only that one field.
     */
    internal constructor(source: Gallery) : this() {
        this.id = source.id
        this.kind = source.kind
        this.userId = source.userId
        this.itemsCount = source.itemsCount
        this.name = source.name
        this.description = source.description
        this.subtitle = source.subtitle
        this.createdAt = source.createdAt
        this.updatedAt = source.updatedAt
        this.publishedDate = source.publishedDate
        this.token = source.token
        this.privacy = source.privacy
        this.publishable = source.publishable
        this.nsfw = source.nsfw
        this.userClickShowNsfw = source.userClickShowNsfw
        this.user = source.user
        this.coverPhotos = source.coverPhotos
        this.coverPhotoList = source.coverPhotoList
        this.photos = source.photos
        this.slug = source.slug
        this.coverPhotoId = source.coverPhotoId
        this.editorsChoice = source.editorsChoice
        this.liked = source.liked
        this.editorsChoiceFlag = source.editorsChoiceFlag
        this.selectedBy = source.selectedBy
    }
}
