/*
 * Query response data whose gallery fragment may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class GalleryData2(
        val gallery: GalleryBasicFragment?
) : Data {
    override fun toString(): String = "Data(gallery=$gallery)"
}
