/*
 * A keyword's value is fixed, while its source may change after creation. text and state are
 * further names for value and type, and setting state writes through to type.
 */
package keywords

import android.os.Parcel
import android.os.Parcelable

/**
 * One keyword of an upload and where it came from (typed by the user, or suggested by the AI scan).
 * Parcelled as its value then its source name, which [KeywordCreator] reads back.
 */
data class Keyword(
    val value: String,
    var type: KeywordSource = KeywordSource.USER
) : Parcelable {

    val text: String get() = value

    var state: KeywordSource
        get() = type
        set(value) { type = value }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Keyword> = KeywordCreator()
    }
}
