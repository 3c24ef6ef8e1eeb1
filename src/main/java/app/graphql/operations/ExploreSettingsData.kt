/*
 * Query response root: a non-null list of possibly null ExploreSetting entries.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class ExploreSettingsData(
  val getExploreSettings: List<ExploreSetting?>
) : Data {
  override fun toString(): String = "Data(getExploreSettings=$getExploreSettings)"
}
