/*
 * Mutation.Data wrapper around one nullable flagGallery result. toString labels it plainly as
 * Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class FlagGalleryData(
    val flagGallery: FlagGallery?
) : Mutation.Data {
    override fun toString(): String = "Data(flagGallery=$flagGallery)"
}
