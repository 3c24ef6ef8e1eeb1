/*
 * Fragment data for an activated release: id, legacyId, type and status are required, while
 * downloadLink and filename may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.core.graphql.type.ReleaseType

data class GQLActivatePhotoRelease(
    val downloadLink: String?,
    val filename: String?,
    val id: String,
    val legacyId: String,
    val type: ReleaseType,
    val status: ReleaseStatus
) : Fragment.Data
