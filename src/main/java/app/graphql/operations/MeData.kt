/*
 * Query result whose me field is null when the response leaves it out.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Operation

data class MeData(
  val me: Me?,
) : Operation.Data {
  override fun toString(): String = "Data(me=$me)"
}
