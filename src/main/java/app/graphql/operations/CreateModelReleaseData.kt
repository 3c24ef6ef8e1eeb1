/*
 * Mutation response data holding a createModelRelease result, which may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class CreateModelReleaseData(
    val createModelRelease: CreateModelRelease?,
) : Mutation.Data {
    override fun toString(): String = "Data(createModelRelease=$createModelRelease)"
}
