/*
 * Assembles a Gallery step by step: start empty or copy an existing Gallery, change fields through
 * the public vars or the chainable setters, then call build. The builder keeps all state in its
 * mutable fields until build runs. build checks the eight fields that Gallery receives as non-null
 * and passes every field through unchanged. A builder can be built more than once, and each call
 * reads the fields as they stand at that moment.
 */
package com.ixnoto.sdk.models

class GalleryBuilder {
    /**
     * Required fields start with non-null defaults, so only id must be supplied before build. The
     * types stay nullable because the vars are public and can be set to null directly, which
     * checkRequiredFields then rejects.
     */
    var userId: Int? = -1
    var itemsCount: Int? = 0
    var privacy: Boolean? = false
    var publishable: Boolean? = false
    var nsfw: Boolean? = false
    var coverPhotoId: Int? = -1
    var editorsChoice: Boolean? = false
    /**
     * Starts null and has no default, so build fails with "id must not be null" until id is set.
     */
    var id: Int? = null
    var kind: Gallery.Kind? = null
    var name: String? = null
    var description: String? = null
    var subtitle: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var publishedDate: String? = null
    var token: String? = null
    var user: User? = null
    var coverPhotos: Map<Int, ImageData>? = null
    var photos: List<Photo>? = null
    var slug: String? = null

    constructor()

    /**
     * Copies each field of source by assignment, so the user, coverPhotos and photos references
     * are shared with source rather than duplicated.
     */
    constructor(source: Gallery) {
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
        this.user = source.user
        this.coverPhotos = source.coverPhotos
        this.photos = source.photos
        this.slug = source.slug
        this.coverPhotoId = source.coverPhotoId
        this.editorsChoice = source.editorsChoice
    }

    /**
     * Throws IllegalStateException naming the first null required field, in this order, before
     * build reaches any !! operator.
     */
    private fun checkRequiredFields() {
        checkNotNull(id) { "id must not be null" }
        checkNotNull(userId) { "userId must not be null" }
        checkNotNull(itemsCount) { "itemsCount must not be null" }
        checkNotNull(privacy) { "privacy must not be null" }
        checkNotNull(publishable) { "publishable must not be null" }
        checkNotNull(nsfw) { "nsfw must not be null" }
        checkNotNull(coverPhotoId) { "coverPhotoId must not be null" }
        checkNotNull(editorsChoice) { "editorsChoice must not be null" }
    }

    /**
     * Example: GalleryBuilder().id(5).build() yields a Gallery with id 5, userId -1, itemsCount 0,
     * coverPhotoId -1 and every flag false, while GalleryBuilder().build() throws at the id check.
     */
    fun build(): Gallery {
        checkRequiredFields()

        return Gallery(
                id = id!!,
                kind = kind,
                userId = userId!!,
                itemsCount = itemsCount!!,
                name = name,
                description = description,
                subtitle = subtitle,
                createdAt = createdAt,
                updatedAt = updatedAt,
                publishedDate = publishedDate,
                token = token,
                privacy = privacy!!,
                publishable = publishable!!,
                nsfw = nsfw!!,
                user = user,
                coverPhotos = coverPhotos,
                photos = photos,
                slug = slug,
                coverPhotoId = coverPhotoId!!,
                editorsChoice = editorsChoice!!
        )
    }

    /**
     * Setters for required fields take non-null parameters, so they cannot clear a value; each
     * setter returns this so that calls can be chained.
     */
    fun coverPhotoId(coverPhotoId: Int): GalleryBuilder {
        this.coverPhotoId = coverPhotoId;
        return this;
    }

    /**
     * Setters for optional fields accept null, which clears any value copied from a source
     * Gallery.
     */
    fun coverPhotos(coverPhotos: Map<Int, ImageData>?): GalleryBuilder {
        this.coverPhotos = coverPhotos;
        return this;
    }

    fun createdAt(createdAt: String?): GalleryBuilder {
        this.createdAt = createdAt;
        return this;
    }

    fun description(description: String?): GalleryBuilder {
        this.description = description;
        return this;
    }

    fun editorsChoice(editorsChoice: Boolean): GalleryBuilder {
        this.editorsChoice = editorsChoice;
        return this;
    }

    fun id(id: Int): GalleryBuilder {
        this.id = id;
        return this;
    }

    fun itemsCount(itemsCount: Int): GalleryBuilder {
        this.itemsCount = itemsCount;
        return this;
    }

    fun kind(kind: Gallery.Kind?): GalleryBuilder {
        this.kind = kind;
        return this;
    }

    fun name(name: String?): GalleryBuilder {
        this.name = name;
        return this;
    }

    fun nsfw(nsfw: Boolean): GalleryBuilder {
        this.nsfw = nsfw;
        return this;
    }

    fun photos(photos: List<Photo>?): GalleryBuilder {
        this.photos = photos;
        return this;
    }

    fun privacy(privacy: Boolean): GalleryBuilder {
        this.privacy = privacy;
        return this;
    }

    fun publishable(publishable: Boolean): GalleryBuilder {
        this.publishable = publishable;
        return this;
    }

    fun publishedDate(publishedDate: String?): GalleryBuilder {
        this.publishedDate = publishedDate;
        return this;
    }

    fun slug(slug: String?): GalleryBuilder {
        this.slug = slug;
        return this;
    }

    fun subtitle(subtitle: String?): GalleryBuilder {
        this.subtitle = subtitle;
        return this;
    }

    fun token(token: String?): GalleryBuilder {
        this.token = token;
        return this;
    }

    fun updatedAt(updatedAt: String?): GalleryBuilder {
        this.updatedAt = updatedAt;
        return this;
    }

    fun user(user: User?): GalleryBuilder {
        this.user = user;
        return this;
    }

    fun userId(userId: Int): GalleryBuilder {
        this.userId = userId;
        return this;
    }


}
