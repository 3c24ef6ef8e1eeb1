package app.graphql.operations

data class WonQuestsForPhotoData(
  val wonQuestsForPhoto: WonQuestsForPhotoEdges?
) : app.graphql.C_2 {
  /**
   * Null when the photo has no won-quest data.
   */
  override fun toString(): String = "Data(wonQuestsForPhoto=$wonQuestsForPhoto)"
}
