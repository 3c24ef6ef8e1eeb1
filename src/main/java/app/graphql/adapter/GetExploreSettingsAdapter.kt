/*
 * Converts the getExploreSettings field into ExploreSettingsData: a required list whose elements
 * may be null. Each non-null element is handled by CodeNameAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.ExploreSetting
import app.graphql.operations.ExploreSettingsData

object GetExploreSettingsAdapter : Adapter<ExploreSettingsData> {
  val RESPONSE_NAMES = listOf("getExploreSettings")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExploreSettingsData {
    var _getExploreSettings: List<ExploreSetting?>? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The outer list is not wrapped in nullable, unlike in EdgesAdapter and
        // OnlineCampaignListAdapter; only the elements are.
        0 -> _getExploreSettings = Adapters.list(Adapters.nullable(Adapters.obj(CodeNameAdapter, false))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The list is required: without the getExploreSettings key, !! throws NullPointerException.
    return ExploreSettingsData(getExploreSettings = _getExploreSettings!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: ExploreSettingsData) {
    writer.name("getExploreSettings")
    Adapters.list(Adapters.nullable(Adapters.obj(CodeNameAdapter, false))).toJson(writer,
        customScalarAdapters, _value.getExploreSettings)
  }
}
