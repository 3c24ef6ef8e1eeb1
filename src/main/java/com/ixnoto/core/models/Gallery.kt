/*
 * A Gson-mapped, Parcelable data class that also serves as a disk-cache item through Identifiable
 * and as an image source through BaseImage, whose size-keyed image map is the cover photos.
 * Changes are made by copying: each with* method returns a copy with one field replaced, and
 * toBuilder or builder start a GalleryBuilder. writeToParcel writes the parcel by hand and CREATOR
 * reads it back by position, so the two must always change together.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable
import com.google.gson.annotations.SerializedName

/**
 * A gallery of photos: a user's own collection, a featured gallery or a profile section.
 */
data class Gallery(
    // `internal` keeps this getter from clashing with the overridden getId()
    internal val id: Int = -1,
    val kind: Kind? = null,
    val userId: Int = -1,
    val itemsCount: Int = 0,
    val name: String? = null,
    val description: String? = null,
    val subtitle: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val publishedDate: String? = null,
    val token: String? = null,
    val privacy: Boolean = false,
    val publishable: Boolean = false,
    val nsfw: Boolean = false,
    val userClickShowNsfw: Boolean = false,
    val user: User? = null,
    @SerializedName("cover_photo")
    val coverPhotos: Map<Int, ImageData>? = null,
    val coverPhotoList: List<Photo>? = null,
    val photos: List<Photo>? = null,
    @SerializedName("custom_path")
    val slug: String? = null,
    @SerializedName("cover_photo_id")
    val coverPhotoId: Int = -1,
    @SerializedName("editors_choice")
    val editorsChoice: Boolean = false,
    val liked: Boolean = false,
    val editorsChoiceFlag: Boolean = false,
    val selectedBy: User? = null
) : BaseImage(), Identifiable, Parcelable {

    /** Null name yields an empty string. */
    val nameTrimmed: String get() = name?.trim() ?: ""

    /**
     * isNsfw, isPrivate and isPublishable only read the nsfw, privacy and publishable flags.
     */
    val isNsfw: Boolean get() = nsfw

    val isPrivate: Boolean get() = privacy

    val isPublishable: Boolean get() = publishable

    /** Chosen for the feeds by one of the site's ambassadors. */
    val isRecommendByAmbassador: Boolean get() = selectedBy?.isAmbassador == true

    /**
     * Not part of equals, hashCode, copy or the parcel: a copied or parcelled gallery starts with
     * false.
     */
    @Transient
    var isPhotoed: Boolean = false

    /**
     * Serves both Identifiable and BaseImage from the internal id, which defaults to -1.
     */
    override fun getId(): Int = id

    /**
     * The cover photos are the images BaseImage looks up by size; null when none were sent.
     */
    override fun getImagesMap(): Map<Int, ImageData>? = coverPhotos

    /** False when there are no cover photos as well as when the size is absent. */
    fun hasCoverPhotoForSize(imageSize: Int): Boolean = coverPhotos?.containsKey(imageSize) ?: false

    /**
     * Each kind has a fixed int code for queries, but the parcel stores the constant's name, not
     * this code.
     */
    enum class Kind(val kind: Int) {
        GENERAL(0),
        LIGHTBOX(1),
        LICENSING(2),
        PORTFOLIO(3),
        PROFILE(4),
        FAVORITE(5);

        companion object {
            /**
             * The codes of every kind except PORTFOLIO, that is 0, 1, 2, 4 and 5, as a boxed
             * Array<Int>.
             */
            @JvmStatic
            fun allSupported(): Array<Int> = arrayOf(GENERAL.kind, LIGHTBOX.kind, LICENSING.kind, PROFILE.kind, FAVORITE.kind)

            /** A comma-joined list ready for a query value, here "0,4,5". */
            @JvmStatic
            fun galleriesUnderPhoto(): String = arrayOf(GENERAL.kind, PROFILE.kind, FAVORITE.kind).joinToString(",")
        }
    }

    /**
     * Starts a GalleryBuilder from this gallery's current values.
     */
    fun toBuilder(): GalleryBuilder = GalleryBuilder(this)

    /**
     * Each with* method leaves this instance unchanged and returns a copy with one field replaced.
     */
    fun withUser(user: User?): Gallery = copy(user = user)

    fun withPhotos(photos: List<Photo>?): Gallery = copy(photos = photos)

    fun withPrivacy(privacy: Boolean): Gallery = copy(privacy = privacy)

    fun withName(name: String?): Gallery = copy(name = name)

    fun withDescription(description: String?): Gallery = copy(description = description)

    fun withCoverPhotos(coverPhotos: Map<Int, ImageData>?): Gallery = copy(coverPhotos = coverPhotos)

    fun withCoverPhotoList(coverPhotoList: List<Photo>?): Gallery = copy(coverPhotoList = coverPhotoList)

    fun withCoverPhotoId(coverPhotoId: Int): Gallery = copy(coverPhotoId = coverPhotoId)

    fun withToken(token: String?): Gallery = copy(token = token)

    fun withLiked(liked: Boolean): Gallery = copy(liked = liked)

    fun withUserClickShowNsfw(userClickShowNsfw: Boolean): Gallery = copy(userClickShowNsfw = userClickShowNsfw)

    /** Lists only id, kind, name and creation time, leaving the rest out of logs. */
    override fun toString() = "Gallery(GID: $id; kind: ${kind?.kind}; name: $name; createdAt: $createdAt)"

    /**
     * No file descriptors are written, so there are no content flags to report.
     */
    override fun describeContents() = 0

    // The order here must match createFromParcel; each nullable object or list is preceded by a
    // flag int, 0 for null and 1 for present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id goes first and has no flag, since an Int can't be null.
        dest.writeInt(id)
        // A present kind is written as its name after a 1 flag and read back with Kind.valueOf.
        kind?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeInt(userId)
        dest.writeInt(itemsCount)
        // writeString accepts null, so the nullable strings need no flag.
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(subtitle)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeString(publishedDate)
        dest.writeString(token)
        // Booleans travel as ints, 1 for true and 0 for false, and read back as "not 0".
        dest.writeInt(if (privacy) 1 else 0)
        dest.writeInt(if (publishable) 1 else 0)
        dest.writeInt(if (nsfw) 1 else 0)
        dest.writeInt(if (userClickShowNsfw) 1 else 0)
        // After its flag, the user is written in User's own parcel format.
        writeUser(dest, user, flags)
        // The map is written as a flag, its size, then key and ImageData pairs in iteration order:
        // {200: a, 1080: b} becomes 1, 2, 200, a, 1080, b.
        coverPhotos?.let { map ->
            dest.writeInt(1)
            dest.writeInt(map.size)
            map.forEach {
                dest.writeInt(it.key)
                it.value.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
        // The cover photo list and the photo list share one layout: flag, size, then each Photo in
        // order.
        writePhotos(dest, coverPhotoList, flags)
        writePhotos(dest, photos, flags)
        dest.writeString(slug)
        dest.writeInt(coverPhotoId)
        dest.writeInt(if (editorsChoice) 1 else 0)
        dest.writeInt(if (liked) 1 else 0)
        dest.writeInt(if (editorsChoiceFlag) 1 else 0)
        // selectedBy is the last field written, so it is the last one read.
        writeUser(dest, selectedBy, flags)
    }

    companion object {
        @JvmStatic
        fun builder(): GalleryBuilder = GalleryBuilder()

        private fun writeUser(dest: Parcel, user: User?, flags: Int) {
            user?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
        }

        private fun writePhotos(dest: Parcel, photos: List<Photo>?, flags: Int) {
            photos?.let { list ->
                dest.writeInt(1)
                dest.writeInt(list.size)
                list.forEach { it.writeToParcel(dest, flags) }
            } ?: dest.writeInt(0)
        }

        /**
         * Any nonzero flag means present; only 0 reads as null.
         */
        private fun readUser(source: Parcel): User? =
            if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null

        private fun readPhotos(source: Parcel): List<Photo>? = if (source.readInt() != 0) {
            val size = source.readInt()
            // The size read first presizes the list and fixes how many photos are read.
            ArrayList<Photo>(size).apply { repeat(size) { add(Photo.CREATOR.createFromParcel(source)) } }
        } else {
            null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Gallery> = object : Parcelable.Creator<Gallery> {
            // The arguments follow the constructor order, which matches the write order field for
            // field; reordering either side makes every later field read from the wrong place.
            override fun createFromParcel(source: Parcel): Gallery = Gallery(
                source.readInt(),
                if (source.readInt() != 0) Kind.valueOf(source.readString()!!) else null,
                source.readInt(),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                readUser(source),
                if (source.readInt() != 0) {
                    // Rebuilt as a LinkedHashMap, so the keys keep the order they were written in.
                    val size = source.readInt()
                    LinkedHashMap<Int, ImageData>(size).apply {
                        repeat(size) { put(source.readInt(), ImageData.CREATOR.createFromParcel(source)) }
                    }
                } else {
                    null
                },
                readPhotos(source),
                readPhotos(source),
                source.readString(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                readUser(source)
            )

            override fun newArray(size: Int): Array<Gallery?> = arrayOfNulls(size)
        }
    }
}
