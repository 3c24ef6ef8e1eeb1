/*
 * Query response root holding the nullable current user as me.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class MeData2(
  val me: MeUser?
) : Data {
  override fun toString(): String = "Data(me=$me)"
}
