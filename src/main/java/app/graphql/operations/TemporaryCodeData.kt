/*
 * Query data with a nullable temporaryCode; toString labels the field getTemporaryCode.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

data class TemporaryCodeData(
  val temporaryCode: String?
) : Query.Data {
  override fun toString(): String = "Data(getTemporaryCode=$temporaryCode)"
}
