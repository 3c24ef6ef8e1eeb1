package app.graphql.operations

import app.graphql.Data

/**
 * Flag mutation result; null when the server returns no payload.
 */
data class FlagPhotoData(
    val flagPhoto: FlagPhoto?
): Data
