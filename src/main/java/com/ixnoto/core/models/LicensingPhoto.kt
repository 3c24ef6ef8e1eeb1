/*
 * Models a photo in the licensing flow, with its metadata, review status, releases and reviewer
 * feedbacks, and moves it between components as a Parcelable. Three computed properties turn the
 * status into colour, icon and string resources for a status badge. The private Parcel constructor
 * and writeToParcel use a hand-written layout and must stay in step field by field. The extension
 * at the end turns the feedbacks into cards grouped by the action they ask for.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.ixnoto.core.R
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixnoto.core.graphql.type.LicensingPhotoRemovedByType
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.graphql.type.PhotoPrivacy
import java.io.Serializable
import com.ixnoto.core.graphql.type.LicensingPhotoFeedbackCode
import com.ixnoto.core.graphql.type.ReleaseType

/**
 * Data class equality, hashCode and copy cover every constructor property, including the mutable
 * vars and the lists. Most fields are nullable with non-null defaults, so a value built in code
 * differs from one that carried explicit nulls. modelReleases is a MutableList while
 * propertyReleases is a read-only List.
 */
data class LicensingPhoto(
    internal val id: Int,
    val width: Int? = 0,
    val height: Int? = 0,
    val caption: String? = "",
    val description: String? = "",
    val keywords: List<String>? = null,
    val latitude: Float? = null,
    val longitude: Float? = null,
    val location: String? = "",
    val category: PhotoCategory = PhotoCategory.UNKNOWN__,
    val status: LicensingPhotoStatus? = LicensingPhotoStatus.UNKNOWN__,
    val exclusiveUsage: Boolean = false,
    val recognizablePeople: Boolean = false,
    var aperture: String? = "",
    var camera: String? = "",
    var focalLength: String? = "",
    var iso: String? = "",
    var lens: String? = "",
    var shutterSpeed: String? = "",
    var takenAt: String? = "",
    var modelReleaseLegacyIds: List<Int>? = null,
    val propertyReleaseLegacyIds: List<Int>? = null,
    var fileName: String? = "",
    val submittedAt: String? = "",
    val acceptedAt: String? = "",
    val removedAt: String? = "",
    val removedBy: LicensingPhotoRemovedByType? = null,
    val gettyId: Int? = null,
    val vcgId: Int? = null,
    val communityPhoto: Photo? = null,
    val images: Map<Int, ImageData>? = emptyMap(),
    val modelReleases: MutableList<LicensingRelease> = arrayListOf(),
    val propertyReleases: List<LicensingRelease> = arrayListOf(),
    var feedbacks: List<LicensingPhotoFeedback> = emptyList(),
    val reuploaded: Boolean = false,
    val modelReleaseChanged: Boolean = false,
    val propertyReleaseChanged: Boolean = false,
    val privacy: PhotoPrivacy? = null
) : Serializable, Parcelable {

    // A null status, UNKNOWN__, or any status not listed here gets the neutral badge colour. For
    // example, ACCEPTED and UNDER_REVIEW share the same tint, so only the icon and text tell them
    // apart.
    @get:ColorRes
    val licensingStatusBackgroundTint: Int get() =
        when (status) {
            LicensingPhotoStatus.RELEASE_REQUIRED, LicensingPhotoStatus.CHANGE_REQUIRED, LicensingPhotoStatus.DECLINED -> R.color.tfpxRed
            LicensingPhotoStatus.ACCEPTED, LicensingPhotoStatus.UNDER_REVIEW, LicensingPhotoStatus.UNDER_VERIFY,
            LicensingPhotoStatus.NEED_FULL_REVIEW -> R.color.tfpxLicensingTextColor
            else -> R.color.tfpxBadgeBgColor
        }

    // Returns -1 for statuses that have no icon, such as UNDER_REVIEW or a null status. -1 is not
    // a resource id, so a caller has to test for it before loading a drawable.
    @get:DrawableRes
    val licensingStatusIconRes: Int get() =
        when (status) {
            LicensingPhotoStatus.RELEASE_REQUIRED, LicensingPhotoStatus.CHANGE_REQUIRED, LicensingPhotoStatus.DECLINED -> R.drawable.ic_warning
            LicensingPhotoStatus.ACCEPTED -> R.drawable.ic_checkcircle
            LicensingPhotoStatus.REMOVED, LicensingPhotoStatus.ARCHIVE, LicensingPhotoStatus.ARCHIVE_PENDING -> R.drawable.ic_tag
            else -> -1
        }

    // Any status not matched, including null and UNKNOWN__, shows the incomplete tag. REMOVED and
    // both archive states share one removed tag.
    @get:StringRes
    val licensingStatusStringRes: Int get() =
        when (status) {
            LicensingPhotoStatus.RELEASE_REQUIRED -> R.string.licensing_under_review_release_required_tag
            LicensingPhotoStatus.CHANGE_REQUIRED -> R.string.licensing_under_review_changes_required_tag
            LicensingPhotoStatus.DECLINED -> R.string.licensing_declined_tag
            LicensingPhotoStatus.ARCHIVE, LicensingPhotoStatus.ARCHIVE_PENDING, LicensingPhotoStatus.REMOVED -> R.string.licensing_removed_tag
            LicensingPhotoStatus.ACCEPTED -> R.string.licensing_active_tag
            LicensingPhotoStatus.UNDER_VERIFY, LicensingPhotoStatus.NEED_FULL_REVIEW, LicensingPhotoStatus.UNDER_REVIEW -> R.string.licensing_under_review_tag
            else -> R.string.licensing_incomplete_tag
        }

    // Reads the fields in the order writeToParcel writes them; nullable values are preceded by a 0/1 flag.
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
        parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
        parcel.readString(),
        enumValueOf<PhotoCategory>(parcel.readString()!!),
        parcel.readInt().let { if (it == 0) null else enumValueOf<LicensingPhotoStatus>(parcel.readString()!!) },
        (parcel.readInt() != 0),
        (parcel.readInt() != 0),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<Int>(size).run {
            // Reads the element count written after the presence flag, then that many ints, in the
            // order writeToParcel wrote them.
            for (i in 0 until size) add(parcel.readInt())
            return@run this
        } } },
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<Int>(size).run {
            for (i in 0 until size) add(parcel.readInt())
            return@run this
        } } },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else enumValueOf<LicensingPhotoRemovedByType>(parcel.readString()!!) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else Photo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> LinkedHashMap<Int, ImageData>(size).run {
            // Each entry is an int key followed by a full ImageData parcel. LinkedHashMap keeps
            // the entries in the order they were written.
            for (i in 0 until size) put(parcel.readInt(), ImageData.CREATOR.createFromParcel(parcel))
            return@run this
        } } },
        ArrayList<LicensingRelease>().run {
            // The range end is read once, before the loop starts, so this readInt gets the count
            // that writeToParcel wrote. There is no presence flag because the property is
            // non-null, and an empty list reads back as empty.
            for (i in 0 until parcel.readInt()) add(parcelableCreator<LicensingRelease>().createFromParcel(parcel))
            return@run this
        },
        ArrayList<LicensingRelease>().run {
            for (i in 0 until parcel.readInt()) add(parcelableCreator<LicensingRelease>().createFromParcel(parcel))
            return@run this
        },
        ArrayList<LicensingPhotoFeedback>().run {
            // Feedbacks use LicensingPhotoFeedback.CREATOR, while releases use parcelableCreator.
            // Each reader must match how the matching writeToParcel serialises that type.
            for (i in 0 until parcel.readInt()) add(LicensingPhotoFeedback.CREATOR.createFromParcel(parcel))
            return@run this
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { if (it == 0) null else enumValueOf<PhotoPrivacy>(parcel.readString()!!) }
    )

    // Every write must match the read order in the private constructor; adding or moving a field
    // means changing both. Nullable non-string values get a 0/1 flag followed by the value only
    // when it is 1. Enums are written by name and read back with enumValueOf, which throws if the
    // name is not a constant of that enum.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeInt(this.width.let { if (it == null) 0 else 1 })
        this.width?.let { parcel.writeInt(it) }
        parcel.writeInt(this.height.let { if (it == null) 0 else 1 })
        this.height?.let { parcel.writeInt(it) }
        parcel.writeString(this.caption)
        parcel.writeString(this.description)
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null, so keywords needs no separate flag.
        parcel.writeStringList(this.keywords)
        parcel.writeInt(this.latitude.let { if (it == null) 0 else 1 })
        this.latitude?.let { parcel.writeFloat(it) }
        parcel.writeInt(this.longitude.let { if (it == null) 0 else 1 })
        this.longitude?.let { parcel.writeFloat(it) }
        parcel.writeString(this.location)
        // category is non-null, so it is written with no flag and the reader's !! on the name
        // holds.
        parcel.writeString(this.category.name)
        parcel.writeInt(this.status.let { if (it == null) 0 else 1 })
        this.status?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (exclusiveUsage) 1 else 0)
        parcel.writeInt(if (recognizablePeople) 1 else 0)
        parcel.writeString(this.aperture)
        parcel.writeString(this.camera)
        parcel.writeString(this.focalLength)
        parcel.writeString(this.iso)
        parcel.writeString(this.lens)
        parcel.writeString(this.shutterSpeed)
        parcel.writeString(this.takenAt)
        // Example: listOf(7, 9) writes 1, 2, 7, 9, while null writes only 0.
        parcel.writeInt(this.modelReleaseLegacyIds.let { if (it == null) 0 else 1 })
        this.modelReleaseLegacyIds?.let {
            parcel.writeInt(it.size)
            for (i in it) {
                parcel.writeInt(i)
            }
        }
        parcel.writeInt(this.propertyReleaseLegacyIds.let { if (it == null) 0 else 1 })
        this.propertyReleaseLegacyIds?.let {
            parcel.writeInt(it.size)
            for (i in it) {
                parcel.writeInt(i)
            }
        }
        parcel.writeString(this.fileName)
        parcel.writeString(this.submittedAt)
        parcel.writeString(this.acceptedAt)
        parcel.writeString(this.removedAt)
        parcel.writeInt(this.removedBy.let { if (it == null) 0 else 1 })
        this.removedBy?.let { parcel.writeString(it.name) }
        parcel.writeInt(this.gettyId.let { if (it == null) 0 else 1 })
        this.gettyId?.let { parcel.writeInt(it) }
        parcel.writeInt(this.vcgId.let { if (it == null) 0 else 1 })
        this.vcgId?.let { parcel.writeInt(it) }
        parcel.writeInt(this.communityPhoto.let { if (it == null) 0 else 1 })
        // The nested Photo is written inline, so its own layout must match what Photo.CREATOR
        // reads at this point.
        this.communityPhoto?.writeToParcel(parcel, flags)
        // An empty map writes 1 then 0 and reads back as an empty map, while null writes only 0
        // and reads back as null.
        parcel.writeInt(this.images.let { if (it == null) 0 else 1 })
        this.images?.let {
            parcel.writeInt(it.size)
            for ((k, v) in it) {
                parcel.writeInt(k)
                v.writeToParcel(parcel, flags)
            }
        }
        // Non-null lists carry only a count, so an empty list writes a single 0.
        parcel.writeInt(this.modelReleases.size)
        for (i in this.modelReleases) {
            i.writeToParcel(parcel, flags)
        }
        parcel.writeInt(this.propertyReleases.size)
        for (i in this.propertyReleases) {
            i.writeToParcel(parcel, flags)
        }
        parcel.writeInt(this.feedbacks.size)
        for (i in this.feedbacks) {
            i.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (reuploaded) 1 else 0)
        parcel.writeInt(if (modelReleaseChanged) 1 else 0)
        parcel.writeInt(if (propertyReleaseChanged) 1 else 0)
        parcel.writeInt(this.privacy.let { if (it == null) 0 else 1 })
        this.privacy?.let { parcel.writeString(it.name) }
    }

    // 0 means the parcel holds no file descriptors.
    override fun describeContents() = 0

    // Builds instances through the private Parcel constructor and makes arrays for Parcel's
    // typed-array reads.
    class Creator : Parcelable.Creator<LicensingPhoto> {
        override fun createFromParcel(src: Parcel) = LicensingPhoto(src)

        override fun newArray(size: Int) = arrayOfNulls<LicensingPhoto?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LicensingPhoto> = Creator()
    }
}

/**
 * Returns a new list each call and leaves feedbacks unchanged. Only the release files are read
 * from the photo's other state.
 */
fun LicensingPhoto.extractFeedbackCards(): MutableList<LicensingFeedbackCard> {
    val feedbackCardMutableList: MutableList<LicensingFeedbackCard> = mutableListOf()
    if (feedbacks.isEmpty()) return feedbackCardMutableList

    // Four buckets keep cards grouped by kind. Each flag makes sure only one card per action group
    // gets a feedbackType, and for releases the file list.
    val reversedAddedReUploadFeedbackCard: MutableList<LicensingFeedbackCard> = mutableListOf()
    var addedReUploadCard = false
    val reversedAddedModelReleaseFeedbackCard: MutableList<LicensingFeedbackCard> = mutableListOf()
    var addedModelReleaseCard = false
    val reversedAddPropertyReleaseFeedbackCard: MutableList<LicensingFeedbackCard> = mutableListOf()
    var addedPropertyReleaseCard = false
    val reversedOtherFeedbackCards: MutableList<LicensingFeedbackCard> = mutableListOf()

    // iterate backwards
    for (i in feedbacks.indices.reversed()) {
        val feedback = feedbacks[i]
        // A null code becomes UNKNOWN__ on the card, and a null title or message becomes an empty
        // string.
        val feedbackCard = LicensingFeedbackCard(
            code = feedback.code ?: LicensingPhotoFeedbackCode.UNKNOWN__,
            title = feedback.title ?: "",
            message = feedback.message ?: ""
        )

        // The raw, possibly null code is matched here, so a feedback with no code falls into the
        // other bucket.
        when (feedback.code) {
            // add 1 reupload cards

            LicensingPhotoFeedbackCode.QUALITY_ISSUE,
            LicensingPhotoFeedbackCode.WATERMARK_BORDER_ISSUE,
            LicensingPhotoFeedbackCode.COPYRIGHT_IP_ISSUE -> {
                if (!addedReUploadCard) {
                    feedbackCard.feedbackType = FeedbackType.RE_UPLOAD
                    addedReUploadCard = true
                }
                reversedAddedReUploadFeedbackCard.add(0, feedbackCard)
            }

            // add 1 model release with all of them inside

            LicensingPhotoFeedbackCode.SIGNED_MODEL_RELEASE_REQUIRED,
            LicensingPhotoFeedbackCode.MODEL_RELEASE_REQUIRED -> {
                if (!addedModelReleaseCard) {
                    feedbackCard.feedbackType = FeedbackType.ADD_MODEL_RELEASE
                    // All model releases are attached to the single typed card, each mapped with
                    // ReleaseType.MODEL. Other model-release cards carry no files.
                    feedbackCard.licensingReleaseFiles.addAll(
                        modelReleases.map { it.extract(ReleaseType.MODEL) }
                    )
                    addedModelReleaseCard = true
                }
                reversedAddedModelReleaseFeedbackCard.add(0, feedbackCard)
            }

            // add 1 property release with all of them inside

            LicensingPhotoFeedbackCode.PERMISSION_REQUIRED,
            LicensingPhotoFeedbackCode.PROPERTY_RELEASE_REQUIRED -> {
                if (!addedPropertyReleaseCard) {
                    feedbackCard.feedbackType = FeedbackType.ADD_PROPERTY_RELEASE
                    // Property releases are likewise attached only to the first property-release
                    // card met in the backward walk.
                    feedbackCard.licensingReleaseFiles.addAll(
                        propertyReleases.map { it.extract(ReleaseType.PROPERTY) }
                    )
                    addedPropertyReleaseCard = true
                }
                reversedAddPropertyReleaseFeedbackCard.add(0, feedbackCard)
            }

            else -> {
                // Codes without a group action get no feedbackType and keep their original
                // relative order.
                reversedOtherFeedbackCards.add(0, feedbackCard)
            }
        }
    }
    // The result lists re-upload cards first, then model release, then property release, then the
    // rest, each group in the original feedback order.
    feedbackCardMutableList.addAll(reversedAddedReUploadFeedbackCard)
    feedbackCardMutableList.addAll(reversedAddedModelReleaseFeedbackCard)
    feedbackCardMutableList.addAll(reversedAddPropertyReleaseFeedbackCard)
    feedbackCardMutableList.addAll(reversedOtherFeedbackCards)
    return feedbackCardMutableList
}
