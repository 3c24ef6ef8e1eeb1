/*
 * Mutation response data holding the nullable unfeatureGallery result, printed as Data(...).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class UnfeatureGalleryData(
    val unfeatureGallery: UnfeatureGallery?,
) : Data {
    override fun toString(): String = "Data(unfeatureGallery=$unfeatureGallery)"
}
