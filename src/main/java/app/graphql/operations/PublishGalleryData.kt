/*
 * Wraps the nullable publishGallery payload as Apollo mutation data, with a Data-labelled
 * toString.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class PublishGalleryData(
    val publishGallery: PublishGalleryData2?,
) : Data {
    override fun toString(): String = "Data(publishGallery=$publishGallery)"
}
