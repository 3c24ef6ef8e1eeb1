/*
 * Defines a quest record that carries its text, dates, sponsor and prize details, geofence flags,
 * and lists of winners, judges, topics and per-topic winners, and it can be cached by id and
 * passed between Android components as a Parcelable. writeToParcel flattens every field into the
 * parcel in declaration order, and Creator.createFromParcel reads the values back in that same
 * order to call the positional constructor. Nullable objects, numbers, booleans and lists are each
 * preceded by an int presence flag. Two helpers read the end date and the status string.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable
import java.util.Date

/**
 * Only endsAt and startsAt lack defaults, so any construction must pass both, even as null.
 */
data class Quest(
        internal val id: Int,

        val brandImageryUrl: String? = "",
        val brief: String? = "",
        val completedAt: Date? = null,
        val coverPhoto: Photo? = null,
        val createdAt: Date? = null,
        val endsAt: Date?,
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
        val startsAt: Date?,
        val status: String? = "",
        val title: String? = "",
        val updatedAt: Date? = null,
        val userWithinGeofence: Boolean = false,
        val winners: List<Photo>? = emptyList(),
        val multiTopic: Boolean = false,
        val judges: List<QuestJudge>? = emptyList(),
        val topics: List<QuestTopic>? = emptyList(),
        val multiTopicWinnerList: List<QuestWinner>? = emptyList(),
        val winnerPageUrl: String? = null,
) : Identifiable, Parcelable {


    /**
     * Exposes the internal id through Identifiable as a nullable Int, although the stored value is
     * never null.
     */
    override fun getId(): Int? = id

    // <editor-fold desc="Parcelable interface">

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Quest> = Creator()
    }

    class Creator : Parcelable.Creator<Quest> {
        /**
         * Arguments are positional and follow the constructor's parameter order, so each read must
         * match both that order and the write order in writeToParcel. A single misplaced read
         * shifts every value that follows it.
         */
        override fun createFromParcel(input: Parcel) = Quest(
                input.readInt(),
                input.readString(),
                input.readString(),
                input.readSerializable() as Date?,
                if (input.readInt() != 0) Photo.CREATOR.createFromParcel(input) else null,
                input.readSerializable() as Date?,
                input.readSerializable() as Date?,
                if (input.readInt() != 0) input.readInt() else null,
                input.readString(),
                input.readInt() != 0,
                input.readString(),
                input.readString(),
                if (input.readInt() != 0) input.readInt() != 0 else null,
                input.readString(),
                input.readString(),
                input.readString(),
                input.readSerializable() as Date?,
                input.readString(),
                if (input.readInt() != 0) Gallery.CREATOR.createFromParcel(input) else null,
                input.readString(),
                input.readString(),
                input.readString(),
                input.readString(),
                input.readString(),
                input.readString(),
                input.readSerializable() as Date?,
                input.readString(),
                input.readString(),
                input.readSerializable() as Date?,
                input.readInt() != 0,
                if (input.readInt() != 0)
                    input.readInt().let { size ->
                        ArrayList<Photo>(size).apply {
                            // A list arrives as a presence flag, then a size, then that many
                            // elements. A flag of 1 with a size of 0 gives an empty ArrayList,
                            // which stays different from null.
                            for (i in 0 until size) add(Photo.CREATOR.createFromParcel(input))
                        }
                    } else null,
                input.readInt() != 0,
                if (input.readInt() != 0)
                    input.readInt().let { size ->
                        ArrayList<QuestJudge>(size).apply {
                            for (i in 0 until size) add(QuestJudge.CREATOR.createFromParcel(input))
                        }
                    } else null,
                if (input.readInt() != 0)
                    input.readInt().let { size ->
                        ArrayList<QuestTopic>(size).apply {
                            for (i in 0 until size) add(QuestTopic.CREATOR.createFromParcel(input))
                        }
                    } else null,
                if (input.readInt() != 0)
                    input.readInt().let { size ->
                        ArrayList<QuestWinner>(size).apply {
                            for (i in 0 until size) add(QuestWinner.CREATOR.createFromParcel(input))
                        }
                    } else null,
                input.readString()
        )

        /**
         * Returns an array of nulls of the requested length, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int) = arrayOfNulls<Quest>(size)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that order.
     * Adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeInt(id)
        output.writeString(brandImageryUrl)
        output.writeString(brief)
        output.writeSerializable(completedAt)
        // Writes 1 followed by the photo's own parcel data, or a single 0 when there is no photo.
        // Child objects receive flags of 0.
        coverPhoto?.let { output.writeInt(1); it.writeToParcel(output, 0) } ?: output.writeInt(0)
        output.writeSerializable(createdAt)
        output.writeSerializable(endsAt)
        entryCount?.let { output.writeInt(1); output.writeInt(it) } ?: output.writeInt(0)
        output.writeString(excerpt)
        output.writeInt(if (geofenced) 1 else 0)
        output.writeString(tips)
        output.writeString(licensingDescription)
        // Uses two ints, one for presence and one for the value: true gives 1,1, false gives 1,0
        // and null gives 0. The reader uses this to rebuild the three-state Boolean.
        licensing?.let { output.writeInt(1); it.let { output.writeInt(if (it) 1 else 0) } } ?: output.writeInt(0)
        output.writeString(prize)
        output.writeString(prizeImageUrl)
        output.writeString(prizeName)
        output.writeSerializable(publishedAt)
        output.writeString(rules)
        sampleGallery?.let { output.writeInt(1); it.writeToParcel(output, 0) } ?: output.writeInt(0)
        output.writeString(slug)
        output.writeString(sponsorBlurb)
        output.writeString(sponsorCtaLabel)
        output.writeString(sponsorCtaUrl)
        output.writeString(sponsorLogoUrl)
        output.writeString(sponsorName)
        output.writeSerializable(startsAt)
        output.writeString(status)
        output.writeString(title)
        output.writeSerializable(updatedAt)
        output.writeInt(if (userWithinGeofence) 1 else 0)
        // For example, two winners are written as 1, 2 and then both photos. A null list is
        // written as a single 0. The three lists after this one use the same layout.
        winners?.let { output.writeInt(1); output.writeInt(it.size); it.forEach { it.writeToParcel(output, 0) } } ?: output.writeInt(0)
        output.writeInt(if (multiTopic) 1 else 0)
        judges?.let { output.writeInt(1); output.writeInt(it.size); it.forEach { it.writeToParcel(output, 0) } } ?: output.writeInt(0)
        topics?.let { output.writeInt(1); output.writeInt(it.size); it.forEach { it.writeToParcel(output, 0) } } ?: output.writeInt(0)
        multiTopicWinnerList?.let { output.writeInt(1); output.writeInt(it.size); it.forEach { it.writeToParcel(output, 0) } } ?: output.writeInt(0)
        output.writeString(winnerPageUrl)
    }
    /**
     * Compares endsAt with the current time on every call, and a missing endsAt counts as ended.
     * When endsAt equals the current instant, before returns false, so the quest has not yet
     * ended.
     */
    fun hasEnded(): Boolean = (endsAt?.before(Date())) ?: true

    /**
     * True only for an exact, case-sensitive match on "completed". A null status gives false.
     */
    fun isCompleted(): Boolean = (status == "completed")

}
