/*
 * Decodes a PhotoNode from a single JSON object in two passes. The first pass reads four keys: the
 * typename plus three optional nested objects, each handled by its own object adapter. The reader
 * is then rewound and the whole object is read again by PhotoAdapter2.readPhoto for the shared
 * photo fields. toJson writes the four keys in list order and then appends the photo fields to the
 * same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.response.CommentsCount
import app.graphql.operations.LikedByUsers
import app.graphql.operations.Pulse
import app.graphql.operations.PhotoNode
import app.graphql.response.PhotoAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.CommentCountAdapter as CommentsCountAdapter

object PhotoDetailsAdapter: Adapter<PhotoNode> {
  /**
   * selectName returns a key's position in this list; for example, likedByUsers yields 2, which
   * the when block maps to TotalCountAdapter.
   */
  val RESPONSE_NAMES = listOf("__typename", "pulse", "likedByUsers", "comments")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoNode {
    var _typename: String? = null
    // pulse, likedByUsers and comments stay null if their keys are absent, because only __typename
    // is later forced with !!.
    var pulse: Pulse? = null
    var likedByUsers: LikedByUsers? = null
    var comments: CommentsCount? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)

        // Each nested object goes through a nullable wrapper, so a JSON null for pulse,
        // likedByUsers or comments is stored as null rather than failing.
        1 -> pulse = Adapters.nullable(Adapters.objectAdapter(responseAdapter = HighestAdapter, isList = false)).fromJson(reader, customScalarAdapters)

        2 -> likedByUsers = Adapters.nullable(Adapters.objectAdapter(responseAdapter = TotalCountAdapter, isList = false)).fromJson(reader, customScalarAdapters)

        3 -> comments = Adapters.nullable(Adapters.objectAdapter(responseAdapter = CommentsCountAdapter, isList = false)).fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    
    // The first pass has consumed fields up to the key that ended the loop, so rewinding to the
    // object start lets readPhoto read the whole object.
    reader.rewind()
    val photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)

    // The !! on __typename throws if the key never appeared; the other three values may
    // legitimately be null.
    return PhotoNode(
      _typename!!,
      pulse,
      likedByUsers,
      comments,
      photoBasic
    )
  }

  /**
   * Writes the same four keys in the same order as RESPONSE_NAMES, using the same nullable
   * adapters, so null nested values are written as JSON null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoNode) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    writer.name("pulse")
    Adapters.nullable(Adapters.objectAdapter(responseAdapter = HighestAdapter, isList = false)).toJson(writer, customScalarAdapters, value.pulse)

    writer.name("likedByUsers")
    Adapters.nullable(Adapters.objectAdapter(responseAdapter = TotalCountAdapter, isList = false)).toJson(writer, customScalarAdapters, value.likedByUsers)

    writer.name("comments")
    Adapters.nullable(Adapters.objectAdapter(responseAdapter = CommentsCountAdapter, isList = false)).toJson(writer, customScalarAdapters, value.comments)

    
    // The photo fields go into the object that already holds the four keys; the caller owns the
    // object start and end.
    PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.photoBasic)
  }
}
