package app.graphql.response

import app.graphql.x_2

/**
 * Both fields may be null; edges holds untyped entries.
 */
data class GalleryPhotoList(
    val pageInfo:PageInfo5?,
    val edges:List<Any?>?
): x_2 {
    override fun toString(): String {
        // The label in the text differs from the class name.
        return "GQLGalleryPhotoList(pageInfo=$pageInfo, edges=$edges)"
    }
}
