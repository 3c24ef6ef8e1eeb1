package app.graphql.operations

/**
 * Data root for a single gallery lookup; gallery is null when none is returned.
 */
data class GalleryData3(
    val gallery: Gallery4?
) : app.graphql.C_2 {
    // Reports the schema type name rather than the Kotlin class name
    override fun toString(): String = "Data(gallery=${gallery})"
}
