/*
 * Holds a typename and a model release payload, exposing both through plain-named read-only
 * getters.
 */
package app.graphql.operations

import app.graphql.response.ModelRelease2

data class ModelRelease(
    val __typename: String,
    val gQLModelRelease: ModelRelease2,
) {
    val typename: String get() = __typename
    val modelRelease: ModelRelease2 get() = gQLModelRelease
}
