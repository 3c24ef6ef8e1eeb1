package app.graphql.adapter

import app.graphql.operations.Node6
import app.graphql.operations.PhotoEdge2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object PhotoCountsEdgeAdapter : Adapter<PhotoEdge2> {
  /**
   * List order fixes the branch indices: "node" is 0, "photoUploadCount" is 1 and "photoLikeCount"
   * is 2. Changing the order without updating the when branches assigns values to the wrong
   * fields.
   */
  val RESPONSE_NAMES: List<String> =
      listOf("node", "photoUploadCount", "photoLikeCount")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoEdge2 {
    var node: Node6? = null
    var photoUploadCount: Int? = null
    var photoLikeCount: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> node = c_2.b(c_2.c(CameraLensItemAdapter,
            true)).fromJson(reader, customScalarAdapters)
        1 -> photoUploadCount = c_2.h.fromJson(reader, customScalarAdapters)
        2 -> photoLikeCount = c_2.h.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All three fields stay null when absent, so a response missing the counts still reads.
    return PhotoEdge2(
      node = node,
      photoUploadCount = photoUploadCount,
      photoLikeCount = photoLikeCount,
      )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      PhotoEdge2) {
    // Fields are written in RESPONSE_NAMES order: node, then the upload count, then the like
    // count.
    writer.name("node")
    c_2.b(c_2.c(CameraLensItemAdapter, true)).toJson(writer,
        customScalarAdapters, value.node)

    writer.name("photoUploadCount")
    c_2.h.toJson(writer, customScalarAdapters, value.photoUploadCount)

    writer.name("photoLikeCount")
    c_2.h.toJson(writer, customScalarAdapters, value.photoLikeCount)

  }
}
