/*
 * Converts PhotoEdge2, a node object plus two optional counts. fromJson fills three locals in
 * whatever order the names arrive, and toJson writes node, photoUploadCount and photoLikeCount in
 * that fixed order. None of the fields is forced with !!, so any missing name simply leaves that
 * field null.
 */
package app.graphql.adapter

import app.graphql.operations.Node6
import app.graphql.operations.PhotoEdge2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object PhotoCountsEdgeAdapter : Adapter<PhotoEdge2> {
  val RESPONSE_NAMES: List<String> =
      listOf("node", "photoUploadCount", "photoLikeCount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoEdge2 {
    var node: Node6? = null
    var photoUploadCount: Int? = null
    var photoLikeCount: Int? = null
    while (true) {
      // Example: {"photoLikeCount":7,"photoUploadCount":3} gives indexes 2 and then 1, so node
      // stays null, photoUploadCount is 3 and photoLikeCount is 7. The loop ends on the first
      // result other than 0, 1 or 2.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> node = Adapters.nullable(Adapters.obj(CameraLensItemAdapter,
            true)).fromJson(reader, customScalarAdapters)
        1 -> photoUploadCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> photoLikeCount = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Null and absent values both end up as null fields, so the result does not tell them apart.
    return PhotoEdge2(
      node = node,
      photoUploadCount = photoUploadCount,
      photoLikeCount = photoLikeCount,
      )
  }

  /**
   * Null counts are still written under their names.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      PhotoEdge2) {
    writer.name("node")
    Adapters.nullable(Adapters.obj(CameraLensItemAdapter, true)).toJson(writer,
        customScalarAdapters, value.node)

    writer.name("photoUploadCount")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.photoUploadCount)

    writer.name("photoLikeCount")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.photoLikeCount)

  }
}
