/*
 * Query result holding myGalleryIdsOfPhoto, a nullable list in which each entry may also be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class MyGalleryIdsOfPhotoData(
    val myGalleryIdsOfPhoto: List<GalleryIdsOfPhoto?>?
) : Query.Data {
    override fun toString(): String = "Data(myGalleryIdsOfPhoto=$myGalleryIdsOfPhoto)"
}
