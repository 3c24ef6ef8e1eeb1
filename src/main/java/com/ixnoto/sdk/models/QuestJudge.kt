/*
 * Holds a quest judge, either as a linked User or as loose bio, avatar, name and link fields, and
 * flattens it into a Parcel. writeToParcel and CREATOR must handle the same fields in the same
 * order, or every later field is misread.
 */
package com.ixnoto.sdk.models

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
     * The id comes from the linked User, so it is null when judge is null.
     */
    override fun getId() = judge?.id
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A 1 or 0 flag comes before the User so the reader knows whether to rebuild one; a
            // null judge writes only the 0.
            judge?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeString(judgeBio)
            writeInt(if (judgeNotIn500px) 1 else 0)
            writeString(judgeAvatar)
            writeString(judgeName)
            writeString(personalUrl)

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestJudge> = object : Parcelable.Creator<QuestJudge> {
            override fun createFromParcel(source: Parcel): QuestJudge = QuestJudge(
                source.readInt().let{ if (it != 0) User.CREATOR.createFromParcel(source) else null},
                source.readString(),
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString())

            override fun newArray(size: Int): Array<QuestJudge?> = arrayOfNulls(size)
        }
    }
}
