/*
 * Carries a file name, width and height together as one GraphQL input value.
 */
package com.ixnoto.core.graphql.type

data class LicensingReUploadMetadataInput(
    val fileName: String,
    val width: Int,
    val height: Int,
)
