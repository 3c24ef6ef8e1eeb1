/*
 * Top-level mutation data whose createPhoto may be null; toString labels it Data.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class CreatePhotoData(
  val createPhoto: CreatePhoto?
) : Mutation.Data {
  override fun toString(): String = "Data(createPhoto=$createPhoto)"
}
