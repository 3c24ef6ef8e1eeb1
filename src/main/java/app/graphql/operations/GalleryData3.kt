package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Data root for a single gallery lookup; gallery is null when none is returned.
 */
data class GalleryData3(
    val gallery: Gallery4?
) : Query.Data {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Data(gallery=${gallery})"
}
