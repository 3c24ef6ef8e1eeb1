package app.graphql.operations

import app.graphql.response.Lens

/**
 * Carries the type name alongside the Lens fragment data for this inline branch.
 */
data class OnLens(
    val __typename: String,
    val gQLLens: Lens,
) {
    val lens: Lens get() = gQLLens
}
