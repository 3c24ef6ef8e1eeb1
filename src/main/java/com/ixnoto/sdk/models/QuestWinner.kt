/*
 * Pairs a winning Photo with the QuestTopic it won and parcels both. Each is written behind a 1 or
 * 0 presence flag, so createFromParcel can hand the same stream on to Photo.CREATOR and
 * QuestTopic.CREATOR.
 */
package com.ixnoto.sdk.models

import android.os.Parcel
import android.os.Parcelable

import app.diskcache.Identifiable

data class QuestWinner(
    val photo: Photo?,
    val questTopic: QuestTopic?
) : Identifiable, Parcelable {
    /**
     * The id is the photo's id, or null when there is no photo.
     */
    override fun getId() = photo?.id
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            photo?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            questTopic?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestWinner> = object : Parcelable.Creator<QuestWinner> {
            // Reads the two flags in write order; a 0 skips that object entirely.
            override fun createFromParcel(source: Parcel): QuestWinner = QuestWinner(
                source.readInt().let{ if (it != 0) Photo.CREATOR.createFromParcel(source) else null},
                source.readInt().let{ if (it != 0) QuestTopic.CREATOR.createFromParcel(source) else null})
            override fun newArray(size: Int): Array<QuestWinner?> = arrayOfNulls(size)
        }
    }
}
