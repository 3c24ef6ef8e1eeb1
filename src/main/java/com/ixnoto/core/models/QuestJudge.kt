/*
 * Describes a quest judge, either linked to a User or given by standalone name, avatar and link,
 * and is both identifiable and parcelable. Its identity comes from the linked user, and its parcel
 * format is a presence flag and User body followed by the remaining fields.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable

data class QuestJudge(
        val judge: User?,
        val judgeBio: String?,
        val judgeNotIn500px: Boolean = false,
        val judgeAvatar: String? = null,
        val judgeName: String? = null,
        val personalUrl: String? = null
) : Identifiable, Parcelable {

    /**
     * The id is the linked user's id, so a judge without a user has a null id.
     */
    override fun getId(): Int? = judge?.id

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag records whether the user is present, letting the reader skip it when null.
        if (judge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            judge.writeToParcel(dest, flags)
        }
        dest.writeString(judgeBio)
        // The boolean is stored as an int, 1 for true, and read back as any non-zero value.
        dest.writeInt(if (judgeNotIn500px) 1 else 0)
        dest.writeString(judgeAvatar)
        dest.writeString(judgeName)
        dest.writeString(personalUrl)
    }

    companion object CREATOR : Parcelable.Creator<QuestJudge> {
        /**
         * Reads follow the write order exactly: flag and user, bio, boolean int, then avatar, name
         * and url.
         */
        override fun createFromParcel(parcel: Parcel): QuestJudge {
            return QuestJudge(
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<QuestJudge?> = arrayOfNulls(size)
    }
}
