/*
 * Models one stat highlight: a raw stat name, two weekly values and an optional stats window.
 * statName cleans up the raw name and maps it to StatName, which then drives both the id and the
 * localized display title. Parcelling writes the name first, then a presence flag before each
 * nullable field, and createFromParcel reads the fields back in that exact order.
 */
package com.ixnoto.core.models.activities

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.ixnoto.core.R
import com.ixnoto.core.graphql.type.StatsWindow
import app.diskcache.Identifiable

data class StatHighlight(
    var statNameString: String,

    var lastWeek: Double? = 0.0,
    var twoWeeksAgo: Double? = 0.0,

    var statsWindow: StatsWindow? = null,
) : Identifiable, Parcelable {

    /**
     * A match overwrites statNameString, so the fix stays on the object. For example,
     * "VİEWS_PHOTO" becomes "VIEWS_PHOTO". A name that matches no constant makes valueOf throw
     * IllegalArgumentException, and so does getId, which reads this property.
     */
    val statName: StatName
        get() {
            /*
            * Normalize names where "I" came through as dotted "İ"
            */
            if (statNameString.contains("VİEWS_PHOTO")) statNameString = "VIEWS_PHOTO"
            if (statNameString.contains("LİKES_PHOTO")) statNameString = "LIKES_PHOTO"
            if (statNameString.contains("VİEWS_PROFİLE")) statNameString = "VIEWS_PROFILE"

            return StatName.valueOf(statNameString)
        }

    override fun getId() = statName

    fun getDisplayName(context: Context): String {
        // The when covers every StatName, so adding a constant needs a new string resource branch
        // here.
        val id = when (statName) {
            StatName.UPLOADS -> {
                (R.string.stat_highlight_title_uploads)
            }
            StatName.FOLLOWERS -> {
                (R.string.stat_highlight_title_followers)
            }
            StatName.VIEWS_PHOTO -> {
                (R.string.stat_highlight_title_views_photo)
            }
            StatName.LIKES_PHOTO -> {
                (R.string.stat_highlight_title_likes_photo)
            }
            StatName.VIEWS_PROFILE -> {
                (R.string.stat_highlight_title_views_profile)
            }
            StatName.PULSE_AVG_MAX -> {
                (R.string.stat_highlight_title_pulse_avg)
            }
        }

        return context.getString(id)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(statNameString)

        // Each nullable field is written as 1 followed by its value, or as 0 alone. For example, a
        // null lastWeek writes only 0.
        if (lastWeek == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(lastWeek!!)
        }

        if (twoWeeksAgo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(twoWeeksAgo!!)
        }

        if (statsWindow == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The window is stored by its enum name and restored with valueOf, so the name must
            // match a StatsWindow constant.
            dest.writeString(statsWindow!!.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<StatHighlight> {
        override fun createFromParcel(parcel: Parcel) = StatHighlight(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else StatsWindow.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<StatHighlight?> = arrayOfNulls(size)
    }

    /**
     * Each constant carries a lowercase value string, but parsing in statName uses the constant
     * name through valueOf, not value.
     */
    enum class StatName(val value: String) {
        UPLOADS("uploads"),
        FOLLOWERS("followers"),
        VIEWS_PHOTO("views_photo"),
        LIKES_PHOTO("likes_photo"),
        VIEWS_PROFILE("views_profile"),
        PULSE_AVG_MAX("pulse_avg_max");
    }
}
