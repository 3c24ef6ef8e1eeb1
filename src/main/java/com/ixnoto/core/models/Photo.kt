package com.ixnoto.core.models

import android.location.Address
import android.os.Parcel
import android.os.Parcelable
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.viewer.R
import com.google.gson.annotations.SerializedName
import app.diskcache.Identifiable as DataItem
import app.feed.images.DateFormats
import app.core.AppGlobals as AppContext
import kotlinx.parcelize.parcelableCreator
import java.util.concurrent.TimeUnit

/**
 * Represents a photo and its attributes.
 *
 * @param id
 *   The photo's ID.
 * @param createdAt
 *   The timestamp of when this photo was submitted to the site.
 * @param takenAt
 *   The timestamp of when this photo was taken.
 * @param slug
 *   The photo's slug.
 * @param width
 *   The photo's width, in pixels.
 * @param height
 *   The photo's height, in pixels.
 * @param watermark
 *   If the photo is watermarked, this will be true.
 * @param exif
 *   If EXIF data will be shown to a user, this will be true.
 * @param liked
 *   If the current user has liked this photo, this will be true.
 * @param likesCount
 *   The number of likes that this photo received.
 * @param galleriesCount
 *   The number of galleries that this photo is in.
 * @param name
 *   The photo's name.
 * @param description
 *   A description of the photo and user input.
 * @param tags
 *   Tags that apply to this photo.
 * @param comments
 *   Comment data for this photo.
 * @param nsfw
 *   If this photo contains mature content, this will be true.
 * @param highestRating
 *   The highest rating that this photo received.
 * @param highestRatingDate
 *   The date of the highest rating that this photo received.
 * @param rating
 *   The aggregate rating that this photo received.
 * @param timesViewed
 *   The number of times that this photo was viewed.
 * @param editorsChoice
 *   If this photo is part of Editor's Choice, this will be true.
 * @param commentAndReplyCount
 *   The number of comments and replies that this photo received.
 * @param camera
 *   The camera that was used to take this photo.
 * @param lens
 *   The lens that was used to take this photo.
 * @param shutterSpeed
 *   The shutter speed of the photo, if known.
 * @param aperture
 *   The aperture of the photo, if known.
 * @param focalLength
 *   The focal length of the lens that took this photo, if known.
 * @param iso
 *   The ISO of the camera that took this photo, if known.
 * @param longitude
 *   The longitude of the photo, if known.
 * @param latitude
 *   The latitude of the photo, if known.
 * @param location
 *   The location of the photo, if known.
 * @param resolvedAddress
 *   The address where this photo was taken, if known.
 * @param categoryId
 *   The category ID that contains this photo.
 * @param likedBy
 *   The list of this photo's most recent likes.
 * @param images
 *   A map of available images for this photo at different sizes.
 * @param user
 *   The user who uploaded this photo.
 * @param cameraInfo
 *   The info for the camera that took this photo, if available.
 * @param lensInfo
 *   The info for the lens that took this photo, if available.
 * @param licensing
 *   The licensing data for this photo.
 * @param autoLicensing
 *   The automatic licensing data for this photo.
 * @param photoPrivacy
 *   The privacy status of this photo.
 * @param inQuest
 *   Whether this photo is part of a quest.
 */
data class Photo(
        // `internal` keeps this getter from clashing with the overridden getId()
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
        val cnLikeCount: Int = 0,
        @SerializedName("collections_count")
        val galleriesCount: Int = 0,
        val name: String? = null,
        val description: String? = null,
        val tags: List<String>? = null,
        val comments: List<Comment>? = null,
        val nsfw: Boolean = false,
        val userClickShowNsfw: Boolean = false,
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
        val poi: String? = null,
        @Transient
        val resolvedAddress: Address? = null,
        @SerializedName("category")
        val categoryId: Int = 0,
        val likedBy: List<User>? = null,
        val images: Map<Int, ImageData>? = null,
        val user: User? = null,
        val cameraInfo: Equipment? = null,
        val lensInfo: Equipment? = null,
        @Transient
        @SerializedName("licensing_info")
        val licensing: LicensingPhoto? = null,
        val autoLicensing: AutoLicensing? = null,
        val photoPrivacy: PhotoPrivacy? = null,
        val inQuest: Boolean = false,
        val selectedBy: User? = null,
        val questWinner: Boolean = false,
        val pulsesync: Boolean = false,
        val questWinnerExpand: Boolean = false,
        val wonQuests: List<Quest>? = null
) : BaseImage(), DataItem, Parcelable {
    /**
     * @return The ratio of the photo's aspect.
     */
    val aspectRatio: Float
        get() = width.toFloat() / height.toFloat()

    /** The aspect of the photo's card: the photo's own, or square while its size is unknown. */
    val cardAspectRatio: Float
        get() = if (width > 0 && height > 0) aspectRatio else 1f

    /** Chosen for the feeds by one of the site's ambassadors. */
    val isRecommendByAmbassador: Boolean
        get() = selectedBy?.isAmbassador == true

    /** Set on the screen's copy while the photo is shown as part of an album; not stored or parcelled. */
    @Transient
    var inAlbum: Boolean = false

    /**
     * @return If this photo has a location, this will be true.
     */
    val hasLocation: Boolean
        get() = latitude != 0.0 && longitude != 0.0

    // The override returns the internal id property, so Java callers and BaseImage see the same
    // value.
    override fun getId(): Int = id

    // This is null when the photo carries no images.
    override fun getImagesMap(): Map<Int, ImageData>? = images

    /**
     * @return Photo name with white space removed at the ends.
     */
    val nameTrimmed: String
        get() = name?.trim() ?: ""

    /**
     * @return The user's avatar URL.
     */
    val userAvatarUrl: String
        get() = user?.avatarUrl ?: ""

    /**
     * @return The URL for the user's cover photo.
     */
    val userCoverUrl: String
        get() = user?.coverUrl ?: ""

    /**
     * @return The user's formatted name.
     */
    val userDisplayName: String
        get() = user?.displayName ?: ""

    /**
     * @return The user ID who uploaded this photo.
     */
    val userId: Int
        get() = user?.id ?: -1

    /**
     * @return This photo's web page URL.
     */
    val webPageUrl: String
        get() = java.lang.String.format(
            "%s/photo/%s",
            AppContext.getContext().getString(R.string.px_website_base_url),
            id
        )

    // This and the next two getters just expose the plain Boolean fields under is* names.
    val isEditorsChoice: Boolean
        get() = editorsChoice

    val isLiked: Boolean
        get() = liked

    val isNsfw: Boolean
        get() = nsfw

    /** No camera, lens or exposure detail to show (the photo full screen then hides its camera details row). */
    val cameraDetailsIsEmpty: Boolean
        get() = listOf(camera, lens, focalLength, aperture, shutterSpeed, iso).all { it.isNullOrEmpty() }

    /**
     * @return If this photo is not part of the current pulse view (2 days), this returns true.
     */
    val isPulseExpired: Boolean
        get() = DateFormats.isDateOlderThanWithFormat(createdAt ?: "", 2, TimeUnit.DAYS, 0)

    /**
     * @return If this photo is a valid cover photo, this returns true.
     */
    val isValidCoverPhoto: Boolean
        get() = isValidCoverPhotoSize(width, height)

    /**
     * @return A builder class with this instance's values.
     */
    fun toBuilder(): PhotoBuilder = PhotoBuilder(this)

    // Each with* method returns a new Photo through copy and leaves this instance unchanged.
    fun withCategoryId(categoryId: Int): Photo = copy(categoryId = categoryId)

    fun withCommentAndReplyCount(commentAndReplyCount: Int): Photo =
            copy(commentAndReplyCount = commentAndReplyCount)

    fun withComments(comments: List<Comment>): Photo = copy(comments = comments)

    fun withDescription(description: String): Photo = copy(description = description)

    fun withGalleriesCount(galleriesCount: Int): Photo = copy(galleriesCount = galleriesCount)

    fun withInQuest(inQuest: Boolean): Photo = copy(inQuest = inQuest)

    fun withLiked(liked: Boolean): Photo = copy(liked = liked)

    fun withLikesCount(likesCount: Int): Photo = copy(likesCount = likesCount)

    fun withName(name: String): Photo = copy(name = name)

    fun withWonQuests(wonQuests: List<Quest>): Photo = copy(wonQuests = wonQuests)

    // aspectRatio and isValidCoverPhoto depend on these two values, so both must be set together
    // here.
    fun withSize(width: Int, height: Int): Photo = copy(width = width, height = height)

    fun withTags(tags: List<String>): Photo = copy(tags = tags)

    fun withUser(user: User): Photo = copy(user = user)

    // No file descriptors are written, so no special content flags are reported.
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(id)
            writeString(createdAt)
            writeString(takenAt)
            writeString(slug)
            writeInt(width)
            writeInt(height)
            // Booleans are written as 1 or 0, and the reader treats any non-zero value as true.
            writeInt(if (watermark) 1 else 0)
            writeInt(if (exif) 1 else 0)
            writeInt(if (liked) 1 else 0)
            writeInt(likesCount)
            writeInt(galleriesCount)
            writeString(name)
            writeString(description)
            // writeStringList handles a null list itself, and createStringArrayList on the reading
            // side gives null back for it.
            writeStringList(tags)
            // Nullable nested values get a 1 or 0 flag first, so the reader knows whether anything
            // follows. Lists and maps then write their size before their elements.
            if (comments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(comments.size)
                comments.forEach { it.writeToParcel(this, flags) }
            }
            writeInt(if (nsfw) 1 else 0)
            writeDouble(highestRating)
            writeString(highestRatingDate)
            writeDouble(rating)
            writeInt(timesViewed)
            writeInt(if (editorsChoice) 1 else 0)
            writeInt(commentAndReplyCount)
            writeString(camera)
            writeString(lens)
            writeString(shutterSpeed)
            writeString(aperture)
            writeString(focalLength)
            writeString(iso)
            writeDouble(longitude)
            writeDouble(latitude)
            writeString(location)
            // resolvedAddress is @Transient, so Gson skips it, but it is still carried through the
            // parcel.
            writeParcelable(resolvedAddress, flags)
            writeInt(categoryId)
            if (likedBy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(likedBy.size)
                likedBy.forEach { it.writeToParcel(this, flags) }
            }
            if (images == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(images.size)
                images.forEach {
                    writeInt(it.key)
                    it.value.writeToParcel(this, flags)
                }
            }
            if (user == null) {
                writeInt(0)
            } else {
                writeInt(1)
                user.writeToParcel(this, flags)
            }
            if (cameraInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                cameraInfo.writeToParcel(this, flags)
            }
            if (lensInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                lensInfo.writeToParcel(this, flags)
            }
            // licensing is @Transient, so Gson never fills it from JSON, even though it has a
            // @SerializedName. A Photo parsed by Gson only gets a value here through the
            // constructor, a copy or a parcel.
            if (licensing == null) {
                writeInt(0)
            } else {
                writeInt(1)
                licensing.writeToParcel(this, flags)
            }
            if (autoLicensing == null) {
                writeInt(0)
            } else {
                writeInt(1)
                autoLicensing.writeToParcel(this, flags)
            }
            if (photoPrivacy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(photoPrivacy.name)
            }
            writeInt(if (inQuest) 1 else 0)
            // The fields below were added after inQuest and are read back in the same order.
            writeInt(cnLikeCount)
            writeInt(if (userClickShowNsfw) 1 else 0)
            writeString(poi)
            if (selectedBy == null) {
                writeInt(0)
            } else {
                writeInt(1)
                selectedBy.writeToParcel(this, flags)
            }
            writeInt(if (questWinner) 1 else 0)
            writeInt(if (pulsesync) 1 else 0)
            writeInt(if (questWinnerExpand) 1 else 0)
            if (wonQuests == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(wonQuests.size)
                wonQuests.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    class Creator : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo = parcel.run {
            // Every field is read back in exactly the order writeToParcel wrote it, so adding,
            // removing or moving a field means changing both methods the same way, or every later
            // value is read from the wrong position.
            Photo(
                    id = readInt(),
                    createdAt = readString(),
                    takenAt = readString(),
                    slug = readString(),
                    width = readInt(),
                    height = readInt(),
                    watermark = readInt() != 0,
                    exif = readInt() != 0,
                    liked = readInt() != 0,
                    likesCount = readInt(),
                    galleriesCount = readInt(),
                    name = readString(),
                    description = readString(),
                    tags = createStringArrayList(),
                    comments = if (readInt() == 0) {
                        null
                    } else {
                        // The element count is read after the non-null flag, the order
                        // writeToParcel uses. An empty list comes back as an empty list, not as
                        // null.
                        val count = readInt()
                        ArrayList<Comment>(count).apply {
                            // The outer Parcel is passed as this@run, because inside apply the
                            // receiver is the list.
                            repeat(count) { add(parcelableCreator<Comment>().createFromParcel(this@run)) }
                        }
                    },
                    nsfw = readInt() != 0,
                    highestRating = readDouble(),
                    highestRatingDate = readString(),
                    rating = readDouble(),
                    timesViewed = readInt(),
                    editorsChoice = readInt() != 0,
                    commentAndReplyCount = readInt(),
                    camera = readString(),
                    lens = readString(),
                    shutterSpeed = readString(),
                    aperture = readString(),
                    focalLength = readString(),
                    iso = readString(),
                    longitude = readDouble(),
                    latitude = readDouble(),
                    location = readString(),
                    resolvedAddress = readParcelable(Photo::class.java.classLoader),
                    categoryId = readInt(),
                    likedBy = if (readInt() == 0) {
                        null
                    } else {
                        val count = readInt()
                        ArrayList<User>(count).apply {
                            // As with the comments list, each User is read from the outer Parcel
                            // through this@run.
                            repeat(count) { add(User.CREATOR.createFromParcel(this@run)) }
                        }
                    },
                    images = if (readInt() == 0) {
                        null
                    } else {
                        val count = readInt()
                        // LinkedHashMap keeps the entries in the order they were written. Each
                        // entry is read as the key first, then the ImageData.
                        LinkedHashMap<Int, ImageData>(count).apply {
                            repeat(count) {
                                // Within one entry, readInt runs before ImageData is read, which
                                // matches the key-then-value order of the writer.
                                put(readInt(), ImageData.CREATOR.createFromParcel(this@run))
                            }
                        }
                    },
                    user = if (readInt() == 0) null else User.CREATOR.createFromParcel(this),
                    cameraInfo = if (readInt() == 0) {
                        null
                    } else {
                        // cameraInfo and lensInfo are read one after the other with the same
                        // Equipment creator. Their order decides which value lands in which field.
                        Equipment.CREATOR.createFromParcel(this@run)
                    },
                    lensInfo = if (readInt() == 0) {
                        null
                    } else {
                        Equipment.CREATOR.createFromParcel(this@run)
                    },
                    licensing = if (readInt() == 0) {
                        null
                    } else {
                        LicensingPhoto.CREATOR.createFromParcel(this@run)
                    },
                    autoLicensing = if (readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<AutoLicensing>().createFromParcel(this@run)
                    },
                    photoPrivacy = if (readInt() == 0) null else PhotoPrivacy.valueOf(readString()),
                    inQuest = readInt() != 0,
                    cnLikeCount = readInt(),
                    userClickShowNsfw = readInt() != 0,
                    poi = readString(),
                    selectedBy = if (readInt() == 0) null else User.CREATOR.createFromParcel(this),
                    questWinner = readInt() != 0,
                    pulsesync = readInt() != 0,
                    questWinnerExpand = readInt() != 0,
                    wonQuests = if (readInt() == 0) {
                        null
                    } else {
                        val count = readInt()
                        ArrayList<Quest>(count).apply { repeat(count) { add(Quest.CREATOR.createFromParcel(this@run)) } }
                    }
            )
        }

        /**
         * arrayOfNulls fills every slot with null, which is what the Parcelable contract expects
         * from newArray.
         */
        override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * This is the default id, so a Photo built without an id reports -1.
         */
        const val INVALID_PHOTO_ID = -1
        /**
         * Kept public for callers; it is not used in this class itself.
         */
        const val PHOTO_QUALITY_FACTOR = 2.0f

        @JvmField
        val CREATOR: Parcelable.Creator<Photo> = Creator()

        /**
         * Minimum height for a photo to be valid for being set as a user cover photo.
         */
        private const val COVER_PHOTO_MIN_HEIGHT = 1000

        /**
         * Minimum width for a photo to be valid for being set as a user cover photo.
         */
        private const val COVER_PHOTO_MIN_WIDTH = 2000

        /**
         * Given a specific [width] and [height], returns true if it is a valid cover photo.
         */
        @JvmStatic
        fun isValidCoverPhotoSize(width: Int, height: Int): Boolean = width > height &&
                width >= COVER_PHOTO_MIN_WIDTH && height >= COVER_PHOTO_MIN_HEIGHT

        /**
         * @return A builder class for this [Photo].
         */
        @JvmStatic
        fun builder(): PhotoBuilder = PhotoBuilder()
    }
}
