package app.graphql.operations

import app.graphql.Data

data class ExploreSettingsData(
  val getExploreSettings: List<Node>
) : Data {
  /**
   * The list itself is non-null; an empty result prints as an empty list.
   */
  override fun toString(): String = "Data(getExploreSettings=$getExploreSettings)"
}
