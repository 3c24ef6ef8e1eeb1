/*
 * Identifies one topic within a quest and parcels it. The write order is questId, topicName,
 * questTopicId, then the optional gallery id, and it must match the reads in createFromParcel.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable

data class QuestTopic(
    val questId: Int,
    val topicName: String,
    val questTopicId: Int,
    val inspirationGalleryId: Int?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(questId)
            writeString(topicName)
            writeInt(questTopicId)
            // The nullable gallery id is written as a 1 flag plus the value, or as a lone 0; for
            // example, 42 becomes 1 then 42.
            inspirationGalleryId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestTopic> = object : Parcelable.Creator<QuestTopic> {
            override fun createFromParcel(source: Parcel): QuestTopic

                    = QuestTopic(source.readInt(), source.readString(), source.readInt(),
                source.readInt().let{ if (it != 0) source.readInt() else null})

            override fun newArray(size: Int): Array<QuestTopic?> = arrayOfNulls(size)
        }
    }
}
