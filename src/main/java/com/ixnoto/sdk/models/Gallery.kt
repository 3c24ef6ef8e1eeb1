/*
 * Gallery is an immutable gallery model that Gson fills from JSON, with the @SerializedName keys
 * mapping snake_case fields, and that can be passed between Android components as a Parcelable.
 * Its cover images are kept in a map keyed by an integer image size. The map backs the
 * ImagesHolder lookup and the per-size cover queries. writeToParcel and CREATOR must handle the
 * same fields in the same order, and each nullable object is preceded by a 1/0 presence flag. The
 * with* methods never mutate the instance; each returns a copy with one field changed.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import app.diskcache.Identifiable as ImagesHolder
import com.ixnoto.core.rest.QueryParams

/**
 * Defaults apply to missing arguments: ids and coverPhotoId fall back to -1, counts to 0, flags to
 * false and objects to null.
 */
data class Gallery(
    internal val id:                   Int = -1,
    val kind:                          Kind? = null,
    val userId:                        Int = -1,
    val itemsCount:                    Int = 0,
    val name:                          String? = null,
    val description:                   String? = null,
    val subtitle:                      String? = null,
    val createdAt:                     String? = null,
    val updatedAt:                     String? = null,
    val publishedDate:                 String? = null,
    val token:                         String? = null,
    val privacy:                       Boolean = false,
    val publishable:                   Boolean = false,
    val nsfw:                          Boolean = false,
    val user:                          User? = null,
    @SerializedName("cover_photo")
        val coverPhotos:               Map<Int, ImageData>? = null,
    val photos:                        List<Photo>? = null,
    @SerializedName("custom_path")
        val slug:                      String? = null,
    @SerializedName("cover_photo_id")
        val coverPhotoId:              Int = -1,
    @SerializedName("editors_choice")
        val editorsChoice:             Boolean = false
    ) : BaseImage(), ImagesHolder, Parcelable {

    /**
     * A null name gives "", so callers never get null; for example "  Trip " becomes "Trip".
     */
    val nameTrimmed get() = this.name?.trim() ?: ""

    val isNsfw: Boolean get() {
        return this.nsfw
    }

    val isPrivate: Boolean get() {
        return this.privacy
    }

    val isPublishable: Boolean get() {
        return this.publishable
    }

    override fun getId(): Int {
        return this.id
    }

    override fun getImagesMap(): Map<Int, ImageData>? {
        return this.coverPhotos
    }

    /**
     * Returns false both when coverPhotos is null and when it has no entry for imageSize.
     */
    fun hasCoverPhotoForSize(imageSize: Int): Boolean {
        return this.coverPhotos?.containsKey(imageSize) ?: false
    }

    /**
     * This property is declared in the body rather than the primary constructor, so equals,
     * hashCode, toString and copy ignore it and writeToParcel does not write it. Every with* copy
     * therefore starts with false.
     */
    var isPhotoed: Boolean = false



    /**
     * kind is the numeric code sent to the REST layer, while parceling stores the constant's name
     * instead.
     */
    enum class Kind constructor(val kind: Int) {
        GENERAL(0),
        LIGHTBOX(1),
        LICENSING(2),
        PORTFOLIO(3),
        PROFILE(4),
        FAVORITE(5);

        companion object {
            @JvmStatic
            fun allSupported():         Array<Int> = arrayOf(GENERAL.kind, LIGHTBOX.kind, LICENSING.kind, PROFILE.kind, FAVORITE.kind)
            /**
             * Joins the GENERAL, PROFILE and FAVORITE codes into "0,4,5".
             */
            fun galleriesUnderPhoto():  String = arrayOf(GENERAL.kind, PROFILE.kind, FAVORITE.kind).joinToString(",")
        }
    }

    /**
     * The arguments alternate between key and value. kinds becomes "0,1,2,4,5" from allSupported,
     * and results are requested in ascending order.
     */
    fun toRestQueryParams(): QueryParams {
        return QueryParams(
            "user_id",           userId,
            "gallery_token",     token,
            "kinds",             TextUtils.join(",", Kind.allSupported()),
            "sort_direction",    "asc"
        )
    }

    /**
     * Shows only the id, the kind code (null when kind is null), the name and createdAt.
     */
    override fun toString() = "Gallery(GID: " +
            "$id; " +
            "kind: ${kind?.kind}; " +
            "name: $name; " +
            "createdAt: $createdAt" +
            ")"

    companion object {
        /**
         * Reads the values in exactly the order writeToParcel writes them, so a field added,
         * removed or moved in one must be changed at the same position in the other, or every
         * later read is shifted.
         */
        @JvmField val CREATOR: Parcelable.Creator<Gallery> = object : Parcelable.Creator<Gallery> {
            override fun createFromParcel(source: Parcel): Gallery {
                return Gallery(
                    source.readInt(),
                    if (source.readInt() != 0) {
                        // Enum.valueOf throws IllegalArgumentException if the stored name is no
                        // longer a Kind constant.
                        Kind.valueOf(source.readString()!!)
                    } else {
                        null
                    },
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
                    if (source.readInt() != 0) {
                        User.CREATOR.createFromParcel(source)
                    } else {
                        null
                    },
                    if (source.readInt() != 0) {
                        // After the flag comes the entry count, then that many key/ImageData
                        // pairs. LinkedHashMap restores them in the order they were written.
                        val size =  source.readInt()
                        LinkedHashMap<Int, ImageData>(size).apply {
                            (0 until size).forEach {
                                put(source.readInt(), ImageData.CREATOR.createFromParcel(source))
                            }
                        }
                    } else {
                        null
                    },
                    if (source.readInt() != 0) {
                        val size =  source.readInt()
                        // The layout matches the map's: the flag, the count, then each Photo in
                        // list order.
                        ArrayList<Photo>(size).apply {
                            (0 until size).forEach {
                                add(Photo.CREATOR.createFromParcel(source))
                            }
                        }
                    } else {
                        null
                    },
                    source.readString(),
                    source.readInt(),
                    source.readInt() != 0
                )
            }

            // Returns an array of nulls that the Parcelable framework fills in.
            override fun newArray(size: Int): Array<Gallery?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun builder(): GalleryBuilder
        {
            return GalleryBuilder()
        }
    }

    /**
     * [Parcelable]
     */
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Field order here is the wire format that createFromParcel relies on.
        dest.writeInt(id)
        // A null kind is written as a single 0; otherwise a 1 is followed by the constant's name.
        kind?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeInt(userId)
        dest.writeInt(itemsCount)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(subtitle)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeString(publishedDate)
        dest.writeString(token)
        dest.writeInt(if (privacy) 1 else 0)
        dest.writeInt(if (publishable) 1 else 0)
        dest.writeInt(if (nsfw) 1 else 0)
        user?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        // Two cover sizes, for example, are written as 1, 2, key1, data1, key2, data2; a null map
        // is written as just 0.
        coverPhotos?.let {  map ->
            dest.writeInt(1)
            dest.writeInt(map.size)
            map.forEach {
                dest.writeInt(it.key)
                it.value.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)
        photos?.let {  photos ->
            dest.writeInt(1)
            dest.writeInt(photos.size)
            photos.forEach { it.writeToParcel(dest, 0) }
        } ?: dest.writeInt(0)
        // The last three fields come after the variable-length map and list, so both sides must
        // first consume those lists in full.
        dest.writeString(slug)
        dest.writeInt(coverPhotoId)
        dest.writeInt(if (editorsChoice) 1 else 0)
    }

    /**
     * Each with* method goes through the data class copy, so the receiver is unchanged and
     * isPhotoed is reset to false in the result.
     */
    fun withUser(user: User): Gallery {
        return this.copy(user = user)
    }
    fun withPhotos(photos: List<Photo>?): Gallery{
        return this.copy(photos = photos)
    }
    fun withPrivacy(privacy: Boolean): Gallery{
        return this.copy(privacy = privacy)
    }
    fun withName(name: String): Gallery{
        return this.copy(name = name)
    }
    fun withDescription(description: String): Gallery{
        return this.copy(description = description)
    }
    fun withCoverPhotos(coverPhotos: Map<Int, ImageData>): Gallery{
        return this.copy(coverPhotos = coverPhotos)
    }
    fun withCoverPhotoId(coverPhotoId: Int): Gallery{
        return this.copy(coverPhotoId = coverPhotoId)
    }
    fun withToken(token: String?): Gallery{
        return this.copy(token = token)
    }

    /** The cover at [imageSize] (the discover galleries' pages ask for 23), null without one of that size. */
    fun getCoverPhotoForSize(imageSize: Int): ImageData? = coverPhotos?.get(imageSize)
}
