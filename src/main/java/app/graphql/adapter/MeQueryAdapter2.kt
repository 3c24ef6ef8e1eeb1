/*
 * Reads and writes MeData, a wrapper whose only field "me" holds an optional Me object. Both
 * directions build the same adapter chain, nullable(obj(MeFragmentAdapter, true)), so parsing and
 * serialising treat "me" the same way.
 */
package app.graphql.adapter

import app.graphql.operations.Me
import app.graphql.operations.MeData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object MeQueryAdapter2 : Adapter<MeData> {
  val RESPONSE_NAMES = listOf("me")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeData {
    var _me: Me? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The true flag goes with MeFragmentAdapter because that adapter rewinds the reader to
        // read the object again.
        0 -> _me = Adapters.nullable(Adapters.obj(MeFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return MeData(
      me = _me
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeData) {
    writer.name("me")
    Adapters.nullable(Adapters.obj(MeFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.me)
  }
}
