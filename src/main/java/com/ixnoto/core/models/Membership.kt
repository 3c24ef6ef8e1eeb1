/*
 * A user's membership as a data class that Gson can map and that is both Serializable and
 * Parcelable; it is identified by the user's id. isFree judges one membership, while isFreeUser
 * judges the current user from the membership stored in preferences and falls back to the user's
 * premium flag. The parcel is written and read in one fixed order, with enums sent by name.
 */
package com.ixnoto.core.models

import android.os.Parcel
import android.os.Parcelable
import app.core.BaseApplication
import app.core.UserSessionStore
import app.diskcache.Identifiable
import com.google.gson.Gson
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipPeriod
import com.ixnoto.core.graphql.type.MembershipProvider
import com.ixnoto.core.graphql.type.MembershipTier
import java.io.Serializable

/**
 * A user's membership: its tier (the raw value of [MembershipTier]), how it is paid and the upload
 * quota it leaves.
 */
data class Membership(
    val userId: Int = User.INVALID_USER_ID,
    val autoRenewal: Boolean? = null,
    val tier: String = MembershipTier.BASIC.rawValue,
    val uploadQuota: Int? = null,
    val expiredDate: String = "",
    val startDate: String? = null,
    val endDate: String? = null,
    val paymentStatus: MembershipPaymentStatus? = null,
    val period: MembershipPeriod? = null,
    val provider: MembershipProvider? = null,
    val membershipInfo: MembershipInfo? = null,
    val refreshUploadQuotaAt: String? = null
) : Serializable, Parcelable, Identifiable {

    /**
     * Free means the BASIC tier and no trial: BASIC with paymentStatus TRIAL is not free, BASIC
     * with a null status is free, and any other tier is never free.
     */
    val isFree: Boolean get() = tier == MembershipTier.BASIC.rawValue && paymentStatus != MembershipPaymentStatus.TRIAL

    /** A membership is stored and observed (FeedStore, ItemCursor) under its user's id. */
    override fun getId(): Any = userId

    override fun describeContents() = 0

    // The enums travel by name (null for none); membershipInfo is preceded by a flag int, 0 for
    // null and 1 for present. createFromParcel reads in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(userId)
        // writeValue records a null as well, so the nullable Boolean and Int need no separate
        // flag.
        dest.writeValue(autoRenewal)
        // tier and expiredDate can't be null, which is why CREATOR reads them back with !!.
        dest.writeString(tier)
        dest.writeValue(uploadQuota)
        dest.writeString(expiredDate)
        dest.writeString(startDate)
        dest.writeString(endDate)
        // Each enum is written as its name and restored through valueOf; a null is written and
        // read back as null.
        dest.writeString(paymentStatus?.name)
        dest.writeString(period?.name)
        dest.writeString(provider?.name)
        membershipInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(refreshUploadQuotaAt)
    }

    companion object {

        /**
         * Whether the current user has no paid or trial membership: the stored membership decides,
         * and without one the user's upgrade status.
         */
        @JvmStatic
        fun isFreeUser(): Boolean {
            // Mode 0 is MODE_PRIVATE; a missing key gives null and skips parsing.
            val stored: Membership? = try {
                BaseApplication.appContext.getSharedPreferences(UserSessionStore.currentUserPrefsName, 0)
                    .getString("myMembershipInfo", null)
                    ?.let { Gson().fromJson(it, Membership::class.java) }
            } catch (e: Exception) {
                null
            }
            // Without a stored membership, a premium user is not free, and a missing current user
            // counts as free.
            return stored?.isFree ?: !(User.getCurrentUser()?.isPremiumUser ?: false)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Membership> = object : Parcelable.Creator<Membership> {
            // Reads the fields in exactly the order writeToParcel writes them.
            override fun createFromParcel(source: Parcel): Membership = Membership(
                source.readInt(),
                source.readValue(Boolean::class.java.classLoader) as Boolean?,
                source.readString()!!,
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readString()!!,
                source.readString(),
                source.readString(),
                source.readString()?.let { MembershipPaymentStatus.valueOf(it) },
                source.readString()?.let { MembershipPeriod.valueOf(it) },
                source.readString()?.let { MembershipProvider.valueOf(it) },
                if (source.readInt() != 0) MembershipInfo.CREATOR.createFromParcel(source) else null,
                source.readString()
            )

            override fun newArray(size: Int): Array<Membership?> = arrayOfNulls(size)
        }
    }
}
