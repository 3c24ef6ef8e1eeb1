/*
 * Query data holding an optional WonQuestsForPhotoEdges result under wonQuestsForPhoto.
 */
package app.graphql.operations

data class WonQuestsForPhotoData(
  val wonQuestsForPhoto: WonQuestsForPhotoEdges?
) : com.apollographql.apollo3.api.Query.Data {
  override fun toString(): String = "Data(wonQuestsForPhoto=$wonQuestsForPhoto)"
}
