package app.graphql.response

data class Feedback(
    val typename: String,
    val licensingPhotoFeedback: LicensingPhotoFeedback2,
) {
    /**
     * Labels carry a gQL prefix unlike the property name.
     */
    override fun toString(): String =
        "Feedback(__typename=$typename, gQLLicensingPhotoFeedback=$licensingPhotoFeedback)"
}
