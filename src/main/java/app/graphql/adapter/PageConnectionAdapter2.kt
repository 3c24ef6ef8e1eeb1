/*
 * Reads a GetUserBlockListData2 in two passes over one object. The first pass reads __typename.
 * After rewinding, ConnectionAdapter2 parses the fragment fields into gQLUserBlockList.
 * GetUserBlockListAdapter applies this adapter to its nested object. toJson writes __typename and
 * then lets ConnectionAdapter2 write into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.GetUserBlockListData2
import app.graphql.response.ConnectionAdapter2

object PageConnectionAdapter2 : Adapter<GetUserBlockListData2> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUserBlockListData2 {
    var _typename: String? = null
    // The first pass skips every name except __typename, ending when selectName returns -1.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Read the same object again for the fragment fields.
    reader.rewind()
    val _userBlockList = ConnectionAdapter2.fromJson(reader, customScalarAdapters)
    // A missing __typename makes !! throw NullPointerException, after ConnectionAdapter2 has
    // already parsed the object.
    return GetUserBlockListData2(__typename = _typename!!, gQLUserBlockList = _userBlockList)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: GetUserBlockListData2) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, _value.__typename)
    ConnectionAdapter2.toJson(writer, customScalarAdapters, _value.gQLUserBlockList)
  }
}
