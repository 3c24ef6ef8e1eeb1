/*
 * Carries a photo's pulse data as Fragment.Data. Only legacyId is required, and toString prints it
 * under the GQLPhotoPulse label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class PhotoPulse(
    val legacyId: String,
    val current: Double?,
    val highest: Double?,
    val highestAchievedAt: String?
) : Fragment.Data {
    override fun toString(): String =
        "GQLPhotoPulse(legacyId=$legacyId, current=$current, highest=$highest" +
            ", highestAchievedAt=$highestAchievedAt)"
}
