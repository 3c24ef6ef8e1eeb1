/*
 * Holds a user's upload limit, two payout percentages kept as strings, and an optional membership
 * tier, and can be passed on either by Java serialization or as an Android Parcel. builder()
 * returns a fresh MembershipInfoBuilder for assembling one. The parcel form writes the fields in a
 * fixed order and marks the nullable tier with a 0 or 1 flag ahead of its name, which
 * createFromParcel reads back in the same order.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable

import com.ixnoto.core.graphql.type.MembershipTier

import java.io.Serializable

data class MembershipInfo(
    /** The maximum upload limit for this membership info */
    var uploadLimit: Int,

    /** The users's exclusive payout percentage */
    var exclusivePayoutPercentage: String,

    /** The users's non exclusive payout percentage */
    var nonExclusivePayoutPercentage: String,

    val tier: MembershipTier? = null
) : Serializable, Parcelable {

    companion object {
        @JvmStatic
        fun builder() = MembershipInfoBuilder()

        @JvmField
        val CREATOR: Parcelable.Creator<MembershipInfo> =
            object : Parcelable.Creator<MembershipInfo> {
                override fun createFromParcel(parcel: Parcel): MembershipInfo {
                    return MembershipInfo(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) { null } else { MembershipTier.valueOf(parcel.readString()!!) }
                    )
                }

                override fun newArray(size: Int): Array<MembershipInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(uploadLimit)
        dest.writeString(exclusivePayoutPercentage)
        dest.writeString(nonExclusivePayoutPercentage)

        // A missing tier writes only the int 0; a set tier writes 1 and then its constant name, so
        // the reader knows whether a string follows.
        if (tier == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(tier.name)
        }
    }
}
