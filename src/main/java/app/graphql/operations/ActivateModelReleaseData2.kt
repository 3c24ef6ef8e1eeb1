/*
 * Holds the reply to the model-release activation mutation, whose activateModelRelease payload may
 * be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class ActivateModelReleaseData2(
    val activateModelRelease: ActivateModelReleaseData?
) : Mutation.Data {
    override fun toString(): String = "Data(activateModelRelease=$activateModelRelease)"
}
