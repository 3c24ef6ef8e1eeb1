package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

/**
 * Data root for the photo query; the photo is null when none is returned.
 */
data class PhotoQueryData(
    val photo: PhotoOnPhoto?,
) : Data {
    // Printed as the operation's data root.
    override fun toString(): String = "Data(photo=$photo)"
}
