package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2
import app.graphql.operations.PageInfo5

/**
 * Both fields may be null; edges holds untyped entries.
 */
data class GalleryPhotoList(
    val pageInfo:PageInfo5?,
    val edges:List<Edge?>?
): x_2 {
    override fun toString(): String {
        // The label in the text differs from the class name.
        return "GQLGalleryPhotoList(pageInfo=$pageInfo, edges=$edges)"
    }
}
