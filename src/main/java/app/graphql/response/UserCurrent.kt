/*
 * Holds the current user's fragment data: optional contact, licensing, free-trial and winner
 * count, a required registration time and an optional GDPR acceptance timestamp.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class UserCurrent(
    val contact: Contact?,
    val registeredAt: String,
    val gdprAcceptanceTimestamp: String?,
    val licensing: AutoLicensing2?,
    val newFreeTrialObtain: NewFreeTrialObtain?,
    val winnerCount: Int?,
) : Fragment.Data {
    /**
     * Labels the output GQLUserCurrent.
     */
    override fun toString(): String =
        "GQLUserCurrent(contact=$contact, registeredAt=$registeredAt, " +
            "gdprAcceptanceTimestamp=$gdprAcceptanceTimestamp, licensing=$licensing, " +
            "newFreeTrialObtain=$newFreeTrialObtain, winnerCount=$winnerCount)"
}
