package app.graphql.operations

import app.graphql.Data

/**
 * The unfeatureGallery result may be null.
 */
data class UnfeatureGalleryData(
    val unfeatureGallery: UnfeatureGallery?,
) : Data {
    override fun toString(): String = "Data(unfeatureGallery=$unfeatureGallery)"
}
