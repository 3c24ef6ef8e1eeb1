/*
 * BillingManager's state LiveData carries these values through a purchase, its verification and
 * restoration, for the screens to observe.
 */
package app.billing

/** Where the membership purchase (or its restoration) stands. */
enum class BillingState {
    INITIATE_PURCHASE,
    VERIFYING,
    PURCHASED,
    VERIFIED,
    FAILURE_SOFT,
    FAILURE_HARD,
    FAILURE_WAIT,
    FAILURE_VERIFY,
    FAILURE_ALREADY_OWNED,
    ALREADY_PURCHASED,
    NO_PURCHASE_TO_RESTORE,
    UNAVAILABLE,
    ERROR,
}
