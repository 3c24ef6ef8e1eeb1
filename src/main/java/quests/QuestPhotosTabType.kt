/*
 * Makes the tab choice parcelable by writing the constant's ordinal and reading it back as an
 * index into values().
 */
package quests

import android.os.Parcel
import android.os.Parcelable

/** Which photos a quest's photo tab lists: the inspiration gallery or the winner shortlist. */
enum class QuestPhotosTabType : Parcelable {
    INSPIRATION,
    SHORTLIST;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(ordinal)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestPhotosTabType> = object : Parcelable.Creator<QuestPhotosTabType> {
            // The ordinal is the whole parcelled form, so reordering the constants changes what a
            // parcelled value reads back as; an index outside values() throws.
            override fun createFromParcel(source: Parcel): QuestPhotosTabType = values()[source.readInt()]
            override fun newArray(size: Int): Array<QuestPhotosTabType?> = arrayOfNulls(size)
        }
    }
}
