/*
 * Models one photo as it is parsed from JSON and passed between Android components as a
 * Parcelable. Gson annotations map several wire names onto clearer property names. writeToParcel
 * and the CREATOR must step through the same fields in the same order. Nullable lists, maps and
 * nested objects are each preceded by a 1/0 presence flag. All properties are read-only vals, so
 * the with* methods and the builder produce modified copies. Computed properties turn the nested
 * user and the raw fields into display values, falling back to "" or -1 when data is absent.
 */
package com.ixnoto.sdk.models

import android.location.Address
import android.os.Parcel
import android.os.Parcelable
import com.ixnoto.type.PhotoPrivacy
import com.ixnoto.viewer.R
import com.google.gson.annotations.SerializedName
import app.core.AppGlobals as AppContext
import app.feed.images.DateFormats as DateUtils
import app.diskcache.Identifiable
import java.util.concurrent.TimeUnit

/**
 * Gson fills the fields by wire name, so liked comes from "voted", likesCount from "votes_count",
 * galleriesCount from "collections_count", categoryId from "category" and commentAndReplyCount
 * from "comments_count". Every field has a default, so a partial JSON object still yields an
 * instance. Being a data class supplies copy(), which the with* methods rely on. equals, hashCode
 * and toString are written out by hand below.
 */
data class Photo(
        internal val id: Int = INVALID_PHOTO_ID,
        val createdAt: String? = null,
        val takenAt: String? = null,
        val slug: String? = null,
        val width: Int = 0,
        val height: Int = 0,
        val watermark: Boolean = false,
        val exif: Boolean = true,
        @SerializedName("voted")
        val liked: Boolean = false,
        @SerializedName("votes_count")
        val likesCount: Int = 0,
        @SerializedName("collections_count")
        val galleriesCount: Int = 0,
        val name: String? = null,
        val description: String? = null,
        val tags: List<String>? = null,
        val comments: List<Comment>? = null,
        val nsfw: Boolean = false,
        val highestRating: Double = 0.0,
        val highestRatingDate: String? = null,
        val rating: Double = 0.0,
        val timesViewed: Int = 0,
        @SerializedName("editors_choice")
        val editorsChoice: Boolean = false,
        @SerializedName("comments_count")
        val commentAndReplyCount: Int = 0,
        val camera: String? = null,
        val lens: String? = null,
        val shutterSpeed: String? = null,
        val aperture: String? = null,
        val focalLength: String? = null,
        val iso: String? = null,
        val longitude: Double = 0.0,
        val latitude: Double = 0.0,
        val location: String? = null,
        // Resolved on the device from the coordinates, never sent: JSON parsers skip it (a platform Address can't be parsed).
        @Transient
        val resolvedAddress: Address? = null,
        @SerializedName("category")
        val categoryId: Int = 0,
        val likedBy: List<User>? = null,

        val images: Map<Int, ImageData>? = null,

        val user: User? = null,
        val cameraInfo: Equipment? = null,
        val lensInfo: Equipment? = null,

        @SerializedName("licensing_info")
        val licensing: LicensingPhoto? = null,
        val photoPrivacy: PhotoPrivacy? = null,

        val inQuest: Boolean = false
) : Parcelable, BaseImage(), Identifiable {

    // Holds the shared constants, the cover-size rule, the Parcelable creator and the builder
    // factory; @JvmStatic and @JvmField expose them as static members to Java callers.
    companion object {
        /**
         * Default id for a photo built without a server id; getId() returns this value rather than
         * null.
         */
        const val INVALID_PHOTO_ID = -1

        /**
         * Minimum cover dimensions in pixels; isValidCoverPhotoSize is the only code here that
         * reads them.
         */
        const val COVER_PHOTO_MIN_WIDTH = 2000
        const val COVER_PHOTO_MIN_HEIGHT = 1000

        /**
         * The photo must be landscape, meaning width strictly greater than height, and must meet
         * both minimums. For example, 2400x1200 passes, 2000x2000 fails because it is not wider
         * than tall, and 3000x900 fails the height minimum.
         */
        @JvmStatic
        fun isValidCoverPhotoSize(width: Int, height: Int): Boolean {
            return width > height && width >= COVER_PHOTO_MIN_WIDTH && height >= COVER_PHOTO_MIN_HEIGHT
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Photo> =
                object : Parcelable.Creator<Photo> {
                    override fun createFromParcel(parcel: Parcel): Photo {
                        // Reads must follow writeToParcel's order exactly, because a Parcel has no
                        // field names. One extra or missing read shifts every later value into the
                        // wrong field.
                        val id = parcel.readInt()
                        val createdAt = parcel.readString()
                        val takenAt = parcel.readString()
                        val slug = parcel.readString()
                        val width = parcel.readInt()
                        val height = parcel.readInt()
                        // Booleans travel as ints, and any nonzero value reads back as true.
                        val watermark = parcel.readInt() != 0
                        val exif = parcel.readInt() != 0
                        val liked = parcel.readInt() != 0
                        val likesCount = parcel.readInt()
                        val galleriesCount = parcel.readInt()
                        val name = parcel.readString()
                        val description = parcel.readString()
                        // createStringArrayList is the counterpart of writeStringList and returns
                        // null for a list that was written as null, so tags needs no separate
                        // presence flag.
                        val tags = parcel.createStringArrayList()
                        var comments: ArrayList<Comment>? = null
                        // The layout is a presence flag, then a count, then that many Comment
                        // records. With two comments the reader sees 1, 2, and then two records. A
                        // null list was written as a single 0, so comments stays null.
                        if (parcel.readInt() != 0) {
                            var size = parcel.readInt()
                            comments = ArrayList<Comment>(size)
                            // Counts down from the written size. A size of 0 gives an empty list,
                            // which is distinct from the null produced by a 0 flag.
                            while (size != 0) {
                                comments.add(Comment.CREATOR.createFromParcel(parcel))
                                size--
                            }
                        }
                        val nsfw = parcel.readInt() != 0
                        val highestRating = parcel.readDouble()
                        val highestRatingDate = parcel.readString()
                        val rating = parcel.readDouble()
                        val timesViewed = parcel.readInt()
                        val editorsChoice = parcel.readInt() != 0
                        val commentAndReplyCount = parcel.readInt()
                        val camera = parcel.readString()
                        val lens = parcel.readString()
                        val shutterSpeed = parcel.readString()
                        val aperture = parcel.readString()
                        val focalLength = parcel.readString()
                        val iso = parcel.readString()
                        val longitude = parcel.readDouble()
                        val latitude = parcel.readDouble()
                        val location = parcel.readString()
                        // readParcelable returns null when writeParcelable was given null. Photo's
                        // class loader is used to locate the Address class.
                        val resolvedAddress = parcel.readParcelable<Address>(Photo::class.java.classLoader)
                        val categoryId = parcel.readInt()
                        var likedBy: ArrayList<User>? = null
                        if (parcel.readInt() != 0) {
                            var size = parcel.readInt()
                            likedBy = ArrayList<User>(size)
                            while (size != 0) {
                                likedBy.add(User.CREATOR.createFromParcel(parcel))
                                size--
                            }
                        }
                        // A LinkedHashMap keeps the entries in the order they were written. Each
                        // entry is an int key followed by its ImageData record.
                        var images: LinkedHashMap<Int, ImageData>? = null
                        if (parcel.readInt() != 0) {
                            var size = parcel.readInt()
                            images = LinkedHashMap<Int, ImageData>(size)
                            while (size != 0) {
                                images[parcel.readInt()] = ImageData.CREATOR.createFromParcel(parcel)
                                size--
                            }
                        }
                        // Each single nested object uses a 1/0 flag followed by that object's own
                        // parcel layout.
                        val user = if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null
                        val cameraInfo = if (parcel.readInt() != 0) Equipment.CREATOR.createFromParcel(parcel) else null
                        val lensInfo = if (parcel.readInt() != 0) Equipment.CREATOR.createFromParcel(parcel) else null
                        val licensing = if (parcel.readInt() != 0) LicensingPhoto.CREATOR.createFromParcel(parcel) else null
                        // The enum was written by name. valueOf throws IllegalArgumentException if
                        // the name is not a PhotoPrivacy constant at read time.
                        val photoPrivacy = if (parcel.readInt() != 0) PhotoPrivacy.valueOf(parcel.readString()!!) else null
                        val inQuest = parcel.readInt() != 0
                        // Arguments are positional, and several neighbours share a type (String,
                        // Int, Double). Swapping two of them still compiles but silently
                        // misassigns the fields, so this list must track the constructor order.
                        return Photo(id, createdAt, takenAt, slug, width, height, watermark, exif, liked, likesCount,
                                galleriesCount, name, description, tags, comments, nsfw, highestRating,
                                highestRatingDate, rating, timesViewed, editorsChoice, commentAndReplyCount, camera,
                                lens, shutterSpeed, aperture, focalLength, iso, longitude, latitude, location,
                                resolvedAddress, categoryId, likedBy, images, user, cameraInfo, lensInfo, licensing,
                                photoPrivacy, inQuest)
                    }

                    // Required by Parcelable.Creator so that typed Photo arrays can be allocated;
                    // all slots start as null.
                    override fun newArray(size: Int): Array<Photo?> {
                        return arrayOfNulls(size)
                    }
                }

        @JvmStatic
        fun builder(): PhotoBuilder {
            return PhotoBuilder()
        }
    }

    // Supplies the images map for BaseImage. It is null when the JSON or the parcel had no images.
    override fun getImagesMap(): Map<Int, ImageData>? {
        return images
    }

    // A value of 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // A null name becomes "", and surrounding whitespace is stripped.
    val nameTrimmed: String
        get() {
            return name?.trim() ?: ""
        }

    // Returns -1 when the photo has no user attached.
    val userId: Int
        get() {
            val user = this.user
            return user?.id ?: -1
        }

    val userDisplayName: String
        get() {
            val user = this.user
            return user?.displayName ?: ""
        }

    val userAvatarUrl: String
        get() {
            val user = this.user
            return user?.avatarUrl ?: ""
        }

    /** The owner's full name (the older feed card's), "" when there is no user. */
    val userFullname: String
        get() = user?.fullname ?: ""

    val userCoverUrl: String
        get() {
            val user = this.user
            return user?.coverUrl ?: ""
        }

    // Both coordinates must be nonzero. A photo at latitude 0.0 with longitude 10.5 therefore
    // reports no location.
    val hasLocation: Boolean
        get() {
            return latitude != 0.0 && longitude != 0.0
        }

    // Passes createdAt, or "" when it is null, to DateUtils together with 2 days and 0. The result
    // comes entirely from that helper.
    val isPulseExpired: Boolean
        get() {
            return DateUtils.isDateOlderThanWithFormat(createdAt ?: "", 2L, TimeUnit.DAYS, 0)
        }

    // Applies the companion's landscape-and-minimum rule to this photo's own width and height.
    val isValidCoverPhoto: Boolean
        get() {
            return isValidCoverPhotoSize(width, height)
        }

    // Boolean accessors in is* form over the plain properties, for callers that expect that
    // naming.
    val isEditorsChoice: Boolean
        get() = editorsChoice

    val isLiked: Boolean
        get() = liked

    val isNsfw: Boolean
        get() = nsfw

    // Each with* method returns a new Photo through copy() and leaves the receiver unchanged. The
    // copy is shallow, so lists and nested objects are shared with the original.
    fun withCategoryId(categoryId: Int): Photo = copy(categoryId = categoryId)

    fun withCommentAndReplyCount(commentAndReplyCount: Int): Photo = copy(commentAndReplyCount = commentAndReplyCount)

    fun withComments(comments: List<Comment>): Photo = copy(comments = comments)

    fun withDescription(description: String): Photo = copy(description = description)

    fun withGalleriesCount(galleriesCount: Int): Photo = copy(galleriesCount = galleriesCount)

    fun withInQuest(inQuest: Boolean): Photo = copy(inQuest = inQuest)

    fun withLiked(liked: Boolean): Photo = copy(liked = liked)

    fun withLikesCount(likesCount: Int): Photo = copy(likesCount = likesCount)

    fun withName(name: String): Photo = copy(name = name)

    fun withSize(width: Int, height: Int): Photo = copy(width = width, height = height)

    fun withTags(tags: List<String>): Photo = copy(tags = tags)

    fun withUser(user: User): Photo = copy(user = user)

    // Implements Identifiable. It never returns null here; an unset id comes back as
    // INVALID_PHOTO_ID (-1).
    override fun getId(): Int? {
        return id
    }

    // Seeds a PhotoBuilder from this instance for edits that touch several fields at once.
    fun toBuilder(): PhotoBuilder {
        return PhotoBuilder(this)
    }

    // Joins the base URL from a string resource with the id. For id 42 the result is the base
    // followed by "/photo/42". This requires AppContext to hold a context when it is read.
    val webPageUrl: String
        get() {
            return String.format("%s/photo/%s", AppContext.getContext().getString(R.string.px_website_base_url), id)
        }

    // Compares every constructor property, and hashCode and toString use the same set. A new field
    // must be added to all three and to both parcel methods to keep equality and round-trips
    // consistent.
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Photo) return false
        if (id != o.id) return false
        if (createdAt != o.createdAt) return false
        if (takenAt != o.takenAt) return false
        if (slug != o.slug) return false
        if (width != o.width) return false
        if (height != o.height) return false
        if (watermark != o.watermark) return false
        if (exif != o.exif) return false
        if (liked != o.liked) return false
        if (likesCount != o.likesCount) return false
        if (galleriesCount != o.galleriesCount) return false
        if (name != o.name) return false
        if (description != o.description) return false
        if (tags != o.tags) return false
        if (comments != o.comments) return false
        if (nsfw != o.nsfw) return false
        // Doubles are compared through compareTo rather than ==.
        if (highestRating.compareTo(o.highestRating) != 0) return false
        if (highestRatingDate != o.highestRatingDate) return false
        if (rating.compareTo(o.rating) != 0) return false
        if (timesViewed != o.timesViewed) return false
        if (editorsChoice != o.editorsChoice) return false
        if (commentAndReplyCount != o.commentAndReplyCount) return false
        if (camera != o.camera) return false
        if (lens != o.lens) return false
        if (shutterSpeed != o.shutterSpeed) return false
        if (aperture != o.aperture) return false
        if (focalLength != o.focalLength) return false
        if (iso != o.iso) return false
        if (longitude.compareTo(o.longitude) != 0) return false
        if (latitude.compareTo(o.latitude) != 0) return false
        if (location != o.location) return false
        if (resolvedAddress != o.resolvedAddress) return false
        if (categoryId != o.categoryId) return false
        if (likedBy != o.likedBy) return false
        if (images != o.images) return false
        if (user != o.user) return false
        if (cameraInfo != o.cameraInfo) return false
        if (lensInfo != o.lensInfo) return false
        if (licensing != o.licensing) return false
        if (photoPrivacy != o.photoPrivacy) return false
        return if (inQuest != o.inQuest) false else true
    }

    // Uses the usual multiply-by-31 accumulation. A null field contributes 0 and a boolean
    // contributes 1 or 0, and the field order matches equals.
    override fun hashCode(): Int {
        var result: Int = id.hashCode()
        result = 31 * result + if (createdAt != null) createdAt.hashCode() else 0
        result = 31 * result + if (takenAt != null) takenAt.hashCode() else 0
        result = 31 * result + if (slug != null) slug.hashCode() else 0
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + (if (watermark) 1 else 0)
        result = 31 * result + if (exif) 1 else 0
        result = 31 * result + if (liked) 1 else 0
        result = 31 * result + likesCount.hashCode()
        result = 31 * result + galleriesCount.hashCode()
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (description != null) description.hashCode() else 0
        result = 31 * result + if (tags != null) tags.hashCode() else 0
        result = 31 * result + if (comments != null) comments.hashCode() else 0
        result = 31 * result + if (nsfw) 1 else 0
        result = 31 * result + highestRating.hashCode()
        result = 31 * result + if (highestRatingDate != null) highestRatingDate.hashCode() else 0
        result = 31 * result + rating.hashCode()
        result = 31 * result + timesViewed.hashCode()
        result = 31 * result + if (editorsChoice) 1 else 0
        result = 31 * result + commentAndReplyCount.hashCode()
        result = 31 * result + if (camera != null) camera.hashCode() else 0
        result = 31 * result + if (lens != null) lens.hashCode() else 0
        result = 31 * result + if (shutterSpeed != null) shutterSpeed.hashCode() else 0
        result = 31 * result + if (aperture != null) aperture.hashCode() else 0
        result = 31 * result + if (focalLength != null) focalLength.hashCode() else 0
        result = 31 * result + if (iso != null) iso.hashCode() else 0
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + if (location != null) location.hashCode() else 0
        result = 31 * result + if (resolvedAddress != null) resolvedAddress.hashCode() else 0
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + if (likedBy != null) likedBy.hashCode() else 0
        result = 31 * result + if (images != null) images.hashCode() else 0
        result = 31 * result + if (user != null) user.hashCode() else 0
        result = 31 * result + if (cameraInfo != null) cameraInfo.hashCode() else 0
        result = 31 * result + if (lensInfo != null) lensInfo.hashCode() else 0
        result = 31 * result + if (licensing != null) licensing.hashCode() else 0
        result = 31 * result + if (photoPrivacy != null) photoPrivacy.hashCode() else 0
        result = 31 * result + if (inQuest) 1 else 0
        return result
    }

    // Lists every field, including nested users, comments and the images map, so the output can be
    // long.
    override fun toString(): String {
        return ("Photo(id=$id, createdAt=$createdAt, takenAt=$takenAt, slug=$slug, width=$width, height=$height, watermark=$watermark, exif=$exif, liked=$liked, likesCount=$likesCount, galleriesCount=$galleriesCount, name=$name, description=$description, tags=$tags, comments=$comments, nsfw=$nsfw, highestRating=$highestRating, highestRatingDate=$highestRatingDate, rating=$rating, timesViewed=$timesViewed, editorsChoice=$editorsChoice, commentAndReplyCount=$commentAndReplyCount, camera=$camera, lens=$lens, shutterSpeed=$shutterSpeed, aperture=$aperture, focalLength=$focalLength, iso=$iso, longitude=$longitude, latitude=$latitude, location=$location, resolvedAddress=$resolvedAddress, categoryId=$categoryId, likedBy=$likedBy, images=$images, user=$user, cameraInfo=$cameraInfo, lensInfo=$lensInfo, licensing=$licensing, photoPrivacy=$photoPrivacy, inQuest=$inQuest)")
    }

    // Uses float division, so 1600x900 gives about 1.78. A height of 0 yields Infinity, or NaN
    // when width is also 0, rather than throwing.
    val aspectRatio: Float
        get() = width.toFloat() / height

    // Field order here defines the parcel layout that createFromParcel reads back. A new field is
    // safest appended at the end on both sides.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(createdAt)
        parcel.writeString(takenAt)
        parcel.writeString(slug)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt((if (watermark) 1 else 0))
        parcel.writeInt((if (exif) 1 else 0))
        parcel.writeInt((if (liked) 1 else 0))
        parcel.writeInt(likesCount)
        parcel.writeInt(galleriesCount)
        parcel.writeString(name)
        parcel.writeString(description)
        // writeStringList records null itself, which is why tags skips the 1/0 flag used for the
        // other lists.
        parcel.writeStringList(tags)
        // Writes a flag of 1, then the size, then each comment, or just 0 for null. This matches
        // the reader's flag, size and loop.
        if (comments != null) {
            parcel.writeInt(1)
            parcel.writeInt(comments.size)
            // Nested records are written with flags 0 rather than the incoming flags.
            for (i in comments) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt((if (nsfw) 1 else 0))
        parcel.writeDouble(highestRating)
        parcel.writeString(highestRatingDate)
        parcel.writeDouble(rating)
        parcel.writeInt(timesViewed)
        parcel.writeInt((if (editorsChoice) 1 else 0))
        parcel.writeInt(commentAndReplyCount)
        parcel.writeString(camera)
        parcel.writeString(lens)
        parcel.writeString(shutterSpeed)
        parcel.writeString(aperture)
        parcel.writeString(focalLength)
        parcel.writeString(iso)
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeString(location)
        // writeParcelable writes a null marker when there is no resolved address, which
        // readParcelable turns back into null.
        parcel.writeParcelable(resolvedAddress, flags)
        parcel.writeInt(categoryId)
        if (likedBy != null) {
            parcel.writeInt(1)
            parcel.writeInt(likedBy.size)
            for (i in likedBy) {
                i.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // For each entry, the int key is written before its ImageData, following the map's
        // iteration order.
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (entry in images.entries) {
                parcel.writeInt(entry.key)
                entry.value.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (cameraInfo != null) {
            parcel.writeInt(1)
            cameraInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (lensInfo != null) {
            parcel.writeInt(1)
            lensInfo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (licensing != null) {
            parcel.writeInt(1)
            licensing.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The enum is stored by its name string, so renaming a PhotoPrivacy constant changes what
        // a written parcel contains.
        if (photoPrivacy != null) {
            parcel.writeInt(1)
            parcel.writeString(photoPrivacy.name)
        } else {
            parcel.writeInt(0)
        }
        // This is the last field written, matching the final read of inQuest in createFromParcel.
        parcel.writeInt((if (inQuest) 1 else 0))
    }
}
