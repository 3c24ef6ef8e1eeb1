/*
 * Holds a quest record with its sponsor, prize, schedule, geofence, judge, topic and winner
 * details, and turns it into an Android Parcel and back. writeToParcel writes every field in one
 * fixed order, and Creator.createFromParcel reads them back in that same order to rebuild the
 * object, so the two must always be changed together. Nullable objects, numbers and lists carry a
 * leading 0 or 1 presence flag. Booleans are written as 0 or 1 ints. Dates go through Java
 * serialization.
 */
package com.ixnoto.core.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable
import java.util.Date

/**
 * Most text fields default to an empty string, but a null passed in survives the parcel round trip
 * as null because writeString and readString carry null through. List fields default to empty
 * lists but still accept null.
 */
data class Quest(
    internal val id: Int,
    val advertisingUrl: String? = "",
    val brandImageryUrl: String? = "",
    val brief: String? = "",
    val completedAt: Date? = null,
    val coverPhoto: Photo? = null,
    val createdAt: Date? = null,
    val endsAt: Date? = null,
    val entryCount: Int? = null,
    val excerpt: String? = "",
    val geofenced: Boolean = false,
    val tips: String? = null,
    val licensingDescription: String? = null,
    val licensing: Boolean? = false,
    val prize: String? = "",
    val prizeImageUrl: String? = "",
    val prizeName: String? = "",
    val publishedAt: Date? = null,
    val rules: String? = "",
    val sampleGallery: Gallery? = null,
    val slug: String? = "",
    val sponsorBlurb: String? = "",
    val sponsorCtaLabel: String? = "",
    val sponsorCtaUrl: String? = "",
    val sponsorLogoUrl: String? = "",
    val sponsorName: String? = "",
    val startsAt: Date? = null,
    val status: String? = "",
    val subType: String? = "",
    val title: String? = "",
    val updatedAt: Date? = null,
    val userWithinGeofence: Boolean = false,
    val winners: List<Photo>? = emptyList(),
    val multiTopic: Boolean = false,
    val judges: List<QuestJudge>? = emptyList(),
    val topics: List<QuestTopic>? = emptyList(),
    val multiTopicWinnerList: List<QuestWinner>? = emptyList(),
    val winnerPageUrl: String? = null,
    val hasFeatured: Boolean = false,
    val entryFee: String? = null
) : Identifiable, Parcelable {
    /**
     * Exposes the internal id through the Identifiable contract, so code outside the module reads
     * it only through this method.
     */
    override fun getId(): Int {
        return id
    }
    /**
     * Compares endsAt with the current time at the moment of the call. A quest with no end date
     * counts as ended, because a null endsAt falls through to true.
     */
    fun hasEnded(): Boolean {
        return endsAt?.before(Date()) ?: true
    }
    /**
     * This is an exact, case-sensitive match, so "Completed" or a null status gives false.
     */
    fun isCompleted(): Boolean {
        return status == "completed"
    }
    /**
     * Both type checks are exact, case-sensitive comparisons against subType, and a null subType
     * matches neither of them.
     */
    fun isAdvertisingType(): Boolean {
        return subType == "Advertising"
    }
    fun isPulsepxType(): Boolean {
        return subType == "PulsePx"
    }
    /**
     * Declares that the written contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * Each optional value is preceded by a presence int: 0 means null and nothing else follows,
     * while 1 means the value follows. Lists add their size after the flag. For example, winners
     * holding two photos writes 1, 2, then the two photos; an empty list writes 1, 0; and null
     * writes only 0. This way empty and null come back as different values.
     */
    override fun writeToParcel(p: Parcel, i: Int) {
        p.writeInt(id)
        p.writeString(advertisingUrl)
        p.writeString(brandImageryUrl)
        p.writeString(brief)
        // writeSerializable accepts null directly, so dates need no separate presence flag.
        p.writeSerializable(completedAt)
        if (coverPhoto == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            // Nested objects write themselves inline into the same parcel, so the reader must call
            // the matching creator at exactly this point in the sequence.
            coverPhoto.writeToParcel(p, i)
        }
        p.writeSerializable(createdAt)
        p.writeSerializable(endsAt)
        if (entryCount == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            p.writeInt(entryCount)
        }
        p.writeString(excerpt)
        // Non-null booleans take a single int, 1 for true and 0 for false.
        p.writeInt(if (geofenced) 1 else 0)
        p.writeString(tips)
        p.writeString(licensingDescription)
        if (licensing == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            // licensing is a nullable Boolean, so it takes two ints: first the presence flag, then
            // 1 for true or 0 for false.
            p.writeInt(if (licensing) 1 else 0)
        }
        p.writeString(prize)
        p.writeString(prizeImageUrl)
        p.writeString(prizeName)
        p.writeSerializable(publishedAt)
        p.writeString(rules)
        if (sampleGallery == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            sampleGallery.writeToParcel(p, i)
        }
        p.writeString(slug)
        p.writeString(sponsorBlurb)
        p.writeString(sponsorCtaLabel)
        p.writeString(sponsorCtaUrl)
        p.writeString(sponsorLogoUrl)
        p.writeString(sponsorName)
        p.writeSerializable(startsAt)
        p.writeString(status)
        p.writeString(subType)
        p.writeString(title)
        p.writeSerializable(updatedAt)
        p.writeInt(if (userWithinGeofence) 1 else 0)
        if (winners == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            // The size is written before the elements so the reader knows how many elements to
            // read before moving on to the next field.
            p.writeInt(winners.size)
            for (photo in winners) {
                photo.writeToParcel(p, i)
            }
        }
        p.writeInt(if (multiTopic) 1 else 0)
        if (judges == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            p.writeInt(judges.size)
            for (judge in judges) {
                judge.writeToParcel(p, i)
            }
        }
        if (topics == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            p.writeInt(topics.size)
            for (topic in topics) {
                topic.writeToParcel(p, i)
            }
        }
        if (multiTopicWinnerList == null) {
            p.writeInt(0)
        } else {
            p.writeInt(1)
            p.writeInt(multiTopicWinnerList.size)
            for (winner in multiTopicWinnerList) {
                winner.writeToParcel(p, i)
            }
        }
        p.writeString(winnerPageUrl)
        p.writeInt(if (hasFeatured) 1 else 0)
        p.writeString(entryFee)
    }
    class Creator : Parcelable.Creator<Quest> {
        // Reads the fields in the order written by writeToParcel; lists are a presence flag, a size and the elements
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): Quest {
            // Kotlin evaluates named arguments in the order they are written here, and that order
            // is what keeps each read in step with writeToParcel. Moving an argument moves its
            // read, which shifts every later field. topics and multiTopicWinnerList get their
            // creators from parcelize's parcelableCreator, while the other nested types use their
            // CREATOR fields.
            return Quest(
                id = parcel.readInt(),
                advertisingUrl = parcel.readString(),
                brandImageryUrl = parcel.readString(),
                brief = parcel.readString(),
                completedAt = parcel.readSerializable() as Date?,
                coverPhoto = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
                createdAt = parcel.readSerializable() as Date?,
                endsAt = parcel.readSerializable() as Date?,
                entryCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                excerpt = parcel.readString(),
                geofenced = parcel.readInt() != 0,
                tips = parcel.readString(),
                licensingDescription = parcel.readString(),
                licensing = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                prize = parcel.readString(),
                prizeImageUrl = parcel.readString(),
                prizeName = parcel.readString(),
                publishedAt = parcel.readSerializable() as Date?,
                rules = parcel.readString(),
                sampleGallery = if (parcel.readInt() == 0) null else Gallery.CREATOR.createFromParcel(parcel),
                slug = parcel.readString(),
                sponsorBlurb = parcel.readString(),
                sponsorCtaLabel = parcel.readString(),
                sponsorCtaUrl = parcel.readString(),
                sponsorLogoUrl = parcel.readString(),
                sponsorName = parcel.readString(),
                startsAt = parcel.readSerializable() as Date?,
                status = parcel.readString(),
                subType = parcel.readString(),
                title = parcel.readString(),
                updatedAt = parcel.readSerializable() as Date?,
                userWithinGeofence = parcel.readInt() != 0,
                winners = if (parcel.readInt() == 0) null else List(parcel.readInt()) { Photo.CREATOR.createFromParcel(parcel) },
                multiTopic = parcel.readInt() != 0,
                judges = if (parcel.readInt() == 0) null else List(parcel.readInt()) { QuestJudge.CREATOR.createFromParcel(parcel) },
                topics = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<QuestTopic>().createFromParcel(parcel) },
                multiTopicWinnerList = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<QuestWinner>().createFromParcel(parcel) },
                winnerPageUrl = parcel.readString(),
                hasFeatured = parcel.readInt() != 0,
                entryFee = parcel.readString()
            )
        }
        /**
         * Called by the framework when it needs a typed array for unparcelled quests. Every slot
         * starts as null and is filled by the caller.
         */
        override fun newArray(size: Int): Array<Quest?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quest> = Creator()
    }
}
