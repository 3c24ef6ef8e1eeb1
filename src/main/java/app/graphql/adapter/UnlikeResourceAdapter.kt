/*
 * Maps the unlikeResource field to UnlikeResourceData and back, passing the nested object to
 * ResultAdapter2 in both directions. The field is nullable throughout: a missing key yields null
 * on read, and a null value is handed to the wrapper on write.
 */
package app.graphql.adapter

import app.graphql.operations.UnlikeResource
import app.graphql.operations.UnlikeResourceData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnlikeResourceAdapter : Adapter<UnlikeResourceData> {
  val RESPONSE_NAMES = listOf(
    "unlikeResource"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UnlikeResourceData {
    var unlikeResource: UnlikeResource? = null

    // Every pass that matches index 0 replaces unlikeResource, and any other index breaks out of
    // the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> unlikeResource = Adapters.nullable(Adapters.obj(ResultAdapter2, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The result is built even when no key matched, with unlikeResource left null.
    return UnlikeResourceData(
      unlikeResource = unlikeResource
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UnlikeResourceData
  ) {
    writer.name("unlikeResource")
    Adapters.nullable(Adapters.obj(ResultAdapter2, false)).toJson(writer, customScalarAdapters,
        value.unlikeResource)
  }
}
