/*
 * Rebuilds a Keyword from a Parcel by reading its value and then its source name; the writer must
 * write them in that order.
 */
package keywords

import android.os.Parcel
import android.os.Parcelable

class KeywordCreator : Parcelable.Creator<Keyword> {
    override fun createFromParcel(parcel: Parcel): Keyword {
        val value = parcel.readString() ?: ""
        val source = KeywordSource.valueOf(parcel.readString() ?: "")
        return Keyword(value, source)
    }

    override fun newArray(i: Int): Array<Keyword?> {
        return arrayOfNulls<Keyword>(i)
    }
}
