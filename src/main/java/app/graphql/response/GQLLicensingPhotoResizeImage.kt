/*
 * Pairs an integer size with a URL string as fragment data.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class GQLLicensingPhotoResizeImage(
    val size: Int,
    val url: String
) : Fragment.Data
