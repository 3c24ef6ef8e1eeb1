/*
 * Query data wrapper that holds a nullable MyUnlicensedPhotos; toString prints it under the label
 * Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class MyUnlicensedPhotosData(
    val myUnlicensedPhotos: MyUnlicensedPhotos?,
) : Data {
    override fun toString(): String =
        "Data(myUnlicensedPhotos=${myUnlicensedPhotos})"
}
