/*
 * Converts the onlineCampaignList field to OnlineCampaignListData: a nullable list of nullable
 * elements. Each non-null element is an OnlineCampaignList built by BannerPhotoAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.OnlineCampaignList
import app.graphql.operations.OnlineCampaignListData

object OnlineCampaignListAdapter : Adapter<OnlineCampaignListData> {
  val RESPONSE_NAMES = listOf("onlineCampaignList")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnlineCampaignListData {
    var _onlineCampaignList: List<OnlineCampaignList?>? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The adapter nesting mirrors the declared type List<OnlineCampaignList?>?: the object
        // adapter for one element is innermost, then element nullability, then the list, then
        // nullability of the whole field. The object adapter's flag is false.
        0 -> _onlineCampaignList = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(BannerPhotoAdapter, false)))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return OnlineCampaignListData(onlineCampaignList = _onlineCampaignList)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: OnlineCampaignListData) {
    writer.name("onlineCampaignList")
    // Same adapter chain as fromJson, so the list round-trips unchanged.
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(BannerPhotoAdapter, false)))).toJson(writer,
        customScalarAdapters, _value.onlineCampaignList)
  }
}
