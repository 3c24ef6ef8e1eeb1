/*
 * Holds a nullable list of nullable ContentEdge values, imported here under the alias
 * WonQuestsForPhotoEdge.
 */
package app.graphql.operations

import app.graphql.operations.ContentEdge as WonQuestsForPhotoEdge

public data class WonQuestsForPhotoEdges(
  public val edges: List<WonQuestsForPhotoEdge?>?,
) {
  override fun toString(): String = "WonQuestsForPhoto(edges=$edges)"
}
