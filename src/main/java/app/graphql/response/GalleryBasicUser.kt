/*
 * Holds a gallery user's id, optional name and optional creator as Apollo fragment data.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GalleryBasicUser(
    val id: String,
    val name: String?,
    val creator: Creator4?
) : Fragment.Data {
    override fun toString(): String =
        "GQLGalleryBasicUser(id=$id, name=$name, creator=$creator)"
}
