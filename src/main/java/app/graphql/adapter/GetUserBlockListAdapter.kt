/*
 * Reads and writes the getUserBlockList field as GetUserBlockListData. The nested object is handed
 * to PageConnectionAdapter2.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.GetUserBlockListData
import app.graphql.operations.GetUserBlockListData2

object GetUserBlockListAdapter : Adapter<GetUserBlockListData> {
  val RESPONSE_NAMES = listOf("getUserBlockList")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserBlockListData {
    var _getUserBlockList: GetUserBlockListData2? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // PageConnectionAdapter2 calls reader.rewind() to read its object twice, and here it is
        // wrapped by Adapters.obj with the flag true. A missing key leaves the field null.
        0 -> _getUserBlockList = Adapters.nullable(Adapters.obj(PageConnectionAdapter2, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetUserBlockListData(getUserBlockList = _getUserBlockList)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: GetUserBlockListData) {
    writer.name("getUserBlockList")
    Adapters.nullable(Adapters.obj(PageConnectionAdapter2, true)).toJson(writer, customScalarAdapters, _value.getUserBlockList)
  }
}
