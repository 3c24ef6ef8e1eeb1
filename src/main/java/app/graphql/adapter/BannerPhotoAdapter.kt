/*
 * Converts one campaign JSON object with bannerPhoto, legacyId and redirectUrl into an
 * OnlineCampaignList, and writes it back in that key order. OnlineCampaignListAdapter applies it
 * to each element of its list. The nested bannerPhoto object is handed to NodeAdapter2.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.BannerPhoto
import app.graphql.operations.OnlineCampaignList

object BannerPhotoAdapter : Adapter<OnlineCampaignList> {
  /**
   * selectName returns an index into this list, so the order here must match the branches 0, 1 and
   * 2 in fromJson.
   */
  val RESPONSE_NAMES = listOf("bannerPhoto", "legacyId", "redirectUrl")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnlineCampaignList {
    var _bannerPhoto: BannerPhoto? = null
    var _legacyId: String? = null
    var _redirectUrl: String? = null
    // The loop ends when selectName returns -1 at the end of the object. Names not in
    // RESPONSE_NAMES are skipped, and a repeated key overwrites the earlier value.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _bannerPhoto = Adapters.nullable(Adapters.obj(NodeAdapter2, true)).fromJson(reader, customScalarAdapters)
        1 -> _legacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _redirectUrl = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // legacyId is required: if the key never appeared, _legacyId stays null and !! throws
    // NullPointerException. bannerPhoto and redirectUrl may stay null.
    return OnlineCampaignList(bannerPhoto = _bannerPhoto, legacyId = _legacyId!!, redirectUrl =
        _redirectUrl)
  }

  /**
   * Only name/value pairs are written; the caller opens and closes the object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: OnlineCampaignList) {
    writer.name("bannerPhoto")
    Adapters.nullable(Adapters.obj(NodeAdapter2, true)).toJson(writer, customScalarAdapters,
        _value.bannerPhoto)
    writer.name("legacyId")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, _value.legacyId)
    writer.name("redirectUrl")
    Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, _value.redirectUrl)
  }
}
