/*
 * Builds GalleriesNode from one JSON object in two passes. The first pass scans for __typename;
 * the reader is then rewound so PhotoConnectionAdapter.readPhotoConnection reads the connection
 * fields from the start of the same object. In toJson, writePhotoConnection adds those fields
 * after __typename, so both halves share one object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.GalleriesNode
import app.graphql.response.PhotoConnectionAdapter

object GalleriesConnectionAdapter : Adapter<GalleriesNode> {

  val RESPONSE_NAMES = listOf(
    "__typename"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GalleriesNode {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.notNullString.fromJson(reader, customScalarAdapters)
        else ->  break
      }
    }
    reader.rewind()
    val edgeNodeFragment = PhotoConnectionAdapter.readPhotoConnection(reader, customScalarAdapters)
    // __typename!! throws NullPointerException if the object has no __typename, and the connection
    // has already been read by then.
    return GalleriesNode(
      __typename = __typename!!,
      gQLGalleriesList = edgeNodeFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GalleriesNode) {
    writer.name("__typename")
    Adapters.notNullString.toJson(writer, customScalarAdapters, value.__typename)

    PhotoConnectionAdapter.writePhotoConnection(writer, customScalarAdapters, value.gQLGalleriesList)
  }
}
