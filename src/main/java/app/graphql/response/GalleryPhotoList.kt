/*
 * Holds one page of gallery photos: optional pagination info plus an optional list whose edges may
 * each be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import app.graphql.operations.PageInfo5

data class GalleryPhotoList(
    val pageInfo:PageInfo5?,
    val edges:List<Edge?>?
): Fragment.Data {
    override fun toString(): String {
        return "GQLGalleryPhotoList(pageInfo=$pageInfo, edges=$edges)"
    }
}
