/*
 * Holds a mutation response whose single field, uneditorsChoice, may be null.
 */
package app.graphql.operations
import app.graphql.adapter.ClientMutationIdData

data class EditorsChoiceData(
  val uneditorsChoice: ClientMutationIdData?,
) : com.apollographql.apollo3.api.Mutation.Data {
  override fun toString(): String = "Data(uneditorsChoice=$uneditorsChoice)"
}
