/*
 * Mutation response data wrapping a nullable createPropertyRelease result; toString prints it
 * under the Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

public data class CreatePropertyReleaseData(
  public val createPropertyRelease: CreatePropertyRelease?,
) : Mutation.Data {
  override fun toString(): String = "Data(createPropertyRelease=$createPropertyRelease)"
}
