/*
 * Root mutation data holding a nullable activatePropertyRelease result, printed by toString as
 * Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class ActivatePropertyReleaseData(
  val activatePropertyRelease: ActivatePropertyRelease?,
) : Data {
  override fun toString(): kotlin.String = "Data(activatePropertyRelease=$activatePropertyRelease)"
}
