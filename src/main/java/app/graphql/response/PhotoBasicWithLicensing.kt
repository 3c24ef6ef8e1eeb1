/*
 * Fragment data combining a photo's typename, its optional licensing and its basic photo fields;
 * toString prints it as GQLPhotoBasicWithLicensingStatus.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import app.graphql.response.GQLPhotoBasic as PhotoBasic

//region __PhotoBasicWithLicensing__
data class PhotoBasicWithLicensing(
    val typename: String,
    val licensing: Licensing?,
    val photoBasic: PhotoBasic,
) : ResponseData {
    override fun toString(): String =
        "GQLPhotoBasicWithLicensingStatus(__typename=$typename, licensing=$licensing, gQLPhotoBasic=$photoBasic)"
}
//endregion
