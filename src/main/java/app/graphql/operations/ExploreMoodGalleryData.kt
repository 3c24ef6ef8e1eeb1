/*
 * Nullable exploreMoodGallery query result; toString labels it Data, not the class name.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class ExploreMoodGalleryData(
    val exploreMoodGallery: ExploreMoodGallery?
) : Query.Data {
    override fun toString(): String = "Data(exploreMoodGallery=$exploreMoodGallery)"
}
