/*
 * Pairs a release's legacy identifier with its ReleaseStatus value.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.ReleaseStatus

data class ModelRelease(

	val legacyId: String,

	val status: ReleaseStatus

)
