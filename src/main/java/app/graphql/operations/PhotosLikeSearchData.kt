/*
 * Wraps the decoded photosLikeSearch field of a query result; it is nullable, compared by value,
 * and hashes to 0 when null because Kotlin's hashCode on a null reference returns 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

class PhotosLikeSearchData(
        val photosLikeSearch: PhotosLikeSearchData2?
) : Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotosLikeSearchData) return false

        if (photosLikeSearch != other.photosLikeSearch) return false

        return true
    }

    override fun hashCode(): Int {
        return photosLikeSearch.hashCode()
    }

    override fun toString(): String {
        return "Data(photosLikeSearch=$photosLikeSearch)"
    }
}
