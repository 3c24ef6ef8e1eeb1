package app.graphql.operations

import app.graphql.response.GQLVersionSupport as VersionSupportData

/**
 * Holds typename, versionSupportData, as read by VersionInfoAdapter.
 */
data class VersionSupport2(
    val typename: String,
    val versionSupportData: VersionSupportData,
)
