/*
 * Holds the nullable photo result; toString labels it as Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class PhotoData5(
    val photo: PhotoFragment?,
) : Data {
    override fun toString(): String = "Data(photo=${photo})"
}
