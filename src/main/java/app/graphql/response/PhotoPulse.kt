package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

/**
 * Only legacyId is required. current, highest and highestAchievedAt may each be null.
 */
data class PhotoPulse(
    val legacyId: String,
    val current: Double?,
    val highest: Double?,
    val highestAchievedAt: String?
) : x_2 {
    /**
     * The text is labelled GQLPhotoPulse, not the class name.
     */
    override fun toString(): String =
        "GQLPhotoPulse(legacyId=$legacyId, current=$current, highest=$highest" +
            ", highestAchievedAt=$highestAchievedAt)"
}
