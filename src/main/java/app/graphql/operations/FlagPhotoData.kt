/*
 * Mutation response holder whose flagPhoto result may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class FlagPhotoData(
    val flagPhoto: FlagPhoto?
): Data
