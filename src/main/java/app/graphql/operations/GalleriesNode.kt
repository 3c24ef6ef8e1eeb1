/*
 * Pairs a galleries list fragment with its __typename; galleriesList is a read-only alias of
 * gQLGalleriesList.
 */
package app.graphql.operations

import app.graphql.response.GalleriesList

data class GalleriesNode (
    val __typename: String,
    val gQLGalleriesList: GalleriesList
) {
    val galleriesList: GalleriesList get() = gQLGalleriesList

    override fun toString(): String = "Galleries(__typename=$__typename, gQLGalleriesList=$gQLGalleriesList)"
}
