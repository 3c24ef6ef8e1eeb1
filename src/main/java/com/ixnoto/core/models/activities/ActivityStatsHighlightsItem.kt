/*
 * Holds a list of stat highlights under one fixed id. It parcels them as a count followed by each
 * highlight's own parcel form, which CREATOR reads back in the same order.
 */
package com.ixnoto.core.models.activities

import android.os.Parcel
import android.os.Parcelable
import app.diskcache.Identifiable

data class ActivityStatsHighlightsItem(
    var highlights: List<StatHighlight> = listOf(),
) : Identifiable, Parcelable {
    override fun getId(): String = ActivityItem.STATS_HIGHLIGHTS_TYPE

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(highlights.size)
        highlights.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ActivityStatsHighlightsItem> {
        /**
         * The count read first sets the list size, so it must match what writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = ActivityStatsHighlightsItem(
            List(parcel.readInt()) { StatHighlight.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<ActivityStatsHighlightsItem?> = arrayOfNulls(size)
    }
}
