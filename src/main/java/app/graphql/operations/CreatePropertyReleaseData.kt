package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data as C_2

/**
 * The payload is nullable, so a missing result still builds this object.
 */
public data class CreatePropertyReleaseData(
  public val createPropertyRelease: CreatePropertyRelease?,
) : C_2 {
  override fun toString(): String = "Data(createPropertyRelease=$createPropertyRelease)"
}
