/*
 * Root mutation data holding the nullable unlikePhoto result. Equality follows that value, and a
 * null result hashes to 0, so all null results hash alike.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

class UnlikePhotoData(
    val unlikePhoto: UnlikePhoto?,
) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnlikePhotoData) return false
        val otherData = other
        if (unlikePhoto != otherData.unlikePhoto) return false
        return true
    }

    override fun hashCode(): Int = unlikePhoto?.hashCode() ?: 0

    override fun toString(): String = "Data(unlikePhoto=$unlikePhoto)"
}
