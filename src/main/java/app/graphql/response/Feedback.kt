/*
 * Holds a __typename beside the licensing-photo feedback fragment, imported under the alias
 * LicensingPhotoFeedback2; toString prints GraphQL-style labels.
 */
package app.graphql.response

import app.graphql.response.GQLLicensingPhotoFeedback as LicensingPhotoFeedback2

data class Feedback(
    val typename: String,
    val licensingPhotoFeedback: LicensingPhotoFeedback2,
) {
    override fun toString(): String =
        "Feedback(__typename=$typename, gQLLicensingPhotoFeedback=$licensingPhotoFeedback)"
}
