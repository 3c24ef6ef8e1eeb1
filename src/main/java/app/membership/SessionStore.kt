/*
 * Both tables are sized by their enum's values, so any ordinal indexes safely and unlisted entries
 * stay 0.
 */
package app.membership

import app.billing.BillingState
import com.ixnoto.core.graphql.type.MembershipTier

/**
 * The first upgrade screen's switch tables (MembershipObserver): the branch, by ordinal, of each
 * billing state (1-3 busy, 4 purchased, 5 unavailable, 6 already owned, 7 failed, 8 not verified)
 * and of each membership tier (1 the first paid tier, 2 the second); 0 is no branch.
 */
object SessionStore {
    @JvmField
    val switchMapBillingState = IntArray(BillingState.values().size).apply {
        // A state's branch is its list position plus one: PURCHASED at position 3 gets 4, and
        // FAILURE_VERIFY at 7 gets 8, so reordering the list renumbers the branches.
        listOf(
            BillingState.INITIATE_PURCHASE, BillingState.VERIFYING, BillingState.FAILURE_SOFT, BillingState.PURCHASED,
            BillingState.FAILURE_HARD, BillingState.FAILURE_ALREADY_OWNED, BillingState.FAILURE_WAIT, BillingState.FAILURE_VERIFY
        ).forEachIndexed { i, state -> this[state.ordinal] = i + 1 }
    }

    @JvmField
    val switchMapMembershipTier = IntArray(MembershipTier.values().size).apply {
        // Tiers other than PLUS and PRO stay 0.
        this[MembershipTier.PLUS.ordinal] = 1
        this[MembershipTier.PRO.ordinal] = 2
    }
}
