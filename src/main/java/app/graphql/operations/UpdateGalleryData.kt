/*
 * Mutation data whose updateGallery result is required, so never null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class UpdateGalleryData(
        val updateGallery: UpdateGallery
) : Data {
    override fun toString(): String = "Data(updateGallery=$updateGallery)"
}
