/*
 * Carries a photo's id, width, height, safety flag and image list as fragment data, with value
 * equality over all five fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

class PhotoLargeCover(
    val width: Int,
    val images: List<app.graphql.response.WebpImage?>?,
    val height: Int,
    val notSafeForWork: Boolean?,
    val id: String
) : ResponseData {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoLargeCover) return false

        // Comparing the id first lets objects with different ids fail before the image lists are
        // compared.
        if (id != other.id) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (notSafeForWork != other.notSafeForWork) return false
        if (images != other.images) return false

        return true
    }

    /**
     * Fields are combined in the same order that equals checks them. Width and height go in as
     * their raw Int values, and null fields add 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + (notSafeForWork?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GQLPhotoLargeCover(id=$id, width=$width, height=$height, notSafeForWork=$notSafeForWork, images=$images)"
    }
}
