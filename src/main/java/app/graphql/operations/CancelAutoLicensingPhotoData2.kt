/*
 * Holds the cancel-auto-licensing mutation's result as Apollo mutation data, with a nullable
 * payload and a Data-labelled toString.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class CancelAutoLicensingPhotoData2(
    val cancelAutoLicensingPhoto: CancelAutoLicensingPhotoData?,
) : Data {
    override fun toString(): String = "Data(cancelAutoLicensingPhoto=$cancelAutoLicensingPhoto)"
}
