/*
 * Pairs a GraphQL __typename with the VersionSupport2 data it describes.
 */
package app.graphql.operations

import app.graphql.operations.VersionSupport2

data class VersionSupport(
    val __typename: String,
    val gQLVersionSupport: VersionSupport2,
)
