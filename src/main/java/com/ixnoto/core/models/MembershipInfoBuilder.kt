/*
 * Assembles a MembershipInfo through chained setters, each storing one value and returning the
 * same builder. All fields start as null, and the internal constructor seeds them from an existing
 * MembershipInfo so it can be changed and rebuilt. build() requires the upload limit and both
 * percentage strings and leaves tier optional.
 */
package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.MembershipTier

class MembershipInfoBuilder() {
    /**
     * Null means not yet set, so a builder made with the no-argument constructor must have
     * uploadLimit() called before build().
     */
    private var uploadLimit: Int? = null
    private var exclusivePayoutPercentage: String? = null
    private var nonExclusivePayoutPercentage: String? = null
    private var tier: MembershipTier? = null


    internal constructor(source: MembershipInfo) : this() {
        this.uploadLimit = source.uploadLimit
        this.exclusivePayoutPercentage = source.exclusivePayoutPercentage
        this.nonExclusivePayoutPercentage = source.nonExclusivePayoutPercentage
        this.tier = source.tier
    }

    /**
     * Checks run in this order and the first unset field throws IllegalStateException with its
     * name; tier is not checked because MembershipInfo accepts a null tier.
     */
    private fun checkRequiredFields() {
        check(uploadLimit != null) { "uploadLimit must not be null" }
        check(exclusivePayoutPercentage != null) { "exclusivePayoutPercentage must not be null" }
        check(nonExclusivePayoutPercentage != null) { "nonExclusivePayoutPercentage must not be null" }
    }

    /** The maximum upload limit for this membership info */
    fun uploadLimit(uploadLimit: Int) = apply { this.uploadLimit = uploadLimit }

    /** The user's exclusive payout percentage */
    fun exclusivePayoutPercentage(value: String) = apply {
        this.exclusivePayoutPercentage = value
    }

    /** The user's non-exclusive payout percentage. */
    fun nonExclusivePayoutPercentage(value: String) = apply {
        this.nonExclusivePayoutPercentage = value
    }

    /**
     * Accepts null, which clears any tier copied in by the source constructor.
     */
    fun tier(tier: MembershipTier?) = apply {
        this.tier = tier
    }

    /**
     * For example, setting only uploadLimit(10) makes build() throw with the message about
     * exclusivePayoutPercentage; once all three checks pass, the !! casts cannot fail.
     */
    fun build(): MembershipInfo {
        checkRequiredFields()
        return MembershipInfo(
            uploadLimit = uploadLimit!!,
            exclusivePayoutPercentage = exclusivePayoutPercentage!!,
            nonExclusivePayoutPercentage = nonExclusivePayoutPercentage!!,
            tier = tier
        )
    }
}
