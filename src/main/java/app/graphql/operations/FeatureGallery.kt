/*
 * Holds a nullable gallery code and returns the same value from the id getter.
 */
package app.graphql.operations

data class FeatureGallery(
    val code: String?,
) {
    val id: String? get() = code
}
