/*
 * Reads a MyPhotos object by first taking its __typename, then rewinding and letting
 * PagedConnectionAdapter.readPagedConnection parse the same object into gQLPhotosInQuestList.
 * Writing runs in the same order, so one JSON object holds __typename followed by the paged
 * connection fields. MyPhotosDataAdapter wraps this adapter with the true flag.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MyPhotos
import app.graphql.response.PagedConnectionAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION")
object PhotoConnectionAdapter : Adapter<MyPhotos> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MyPhotos {
      var __typename: kotlin.String? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // The rewind lets the paged connection reader see every field of the object, including any
        // that came before __typename.
        reader.rewind()
        val photosInQuest = PagedConnectionAdapter.readPagedConnection(reader, customScalarAdapters)
        // __typename!! throws NullPointerException if the object had no __typename.
        return MyPhotos(
          __typename = __typename!!,
          gQLPhotosInQuestList = photosInQuest
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MyPhotos) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PagedConnectionAdapter.writePagedConnection(writer, customScalarAdapters, value.gQLPhotosInQuestList)
    }

    private val RESPONSE_NAMES: List<kotlin.String> = listOf("__typename")
}
