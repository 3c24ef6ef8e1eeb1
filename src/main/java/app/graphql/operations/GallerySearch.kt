/*
 * Pairs a GraphQL type name with a galleries list and gives value equality over both, so two
 * results with the same type and the same list compare equal and hash alike.
 */
package app.graphql.operations

import app.graphql.response.GalleriesList

class GallerySearch(__typename: String, gQLGalleriesList: GalleriesList) {
    val typeName: String
    val galleriesList: GalleriesList
    init {
        this.typeName = __typename
        this.galleriesList = gQLGalleriesList
    }
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is GallerySearch) return false
        val tmp0 = typeName != other.typeName
        if(tmp0) return false
        val tmp1 = galleriesList != other.galleriesList
        if(tmp1) return false
        return true
    }
    override fun hashCode(): Int {
        var result = typeName.hashCode()
        // Both fields are non-null here, so each hash is used directly with no zero fallback,
        // unlike the nullable holders.
        result = 31 * result + (galleriesList.hashCode())
        return result
    }
    override fun toString(): String {
        val tmp2 = StringBuilder().append("GallerySearch(__typename=").append(typeName).append(", gQLGalleriesList=").append(galleriesList).append(')').toString()
        return tmp2
    }
}
