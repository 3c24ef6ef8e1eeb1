/*
 * Holds one optional code string and nothing else.
 */
package app.graphql.operations

data class UnfeatureGallery(
    val code: String?,
)
