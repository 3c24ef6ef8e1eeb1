/*
 * Converts the addCommentOnStory operation's data between JSON and AddCommentOnStoryData. fromJson
 * looks for the one top-level name and passes its object to CommentedTypenameAdapter, and toJson
 * writes that field back through the same adapter.
 */
package app.graphql.adapter

import app.graphql.operations.AddCommentOnStory
import app.graphql.operations.AddCommentOnStoryData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.JsonReader

internal object AddCommentOnStoryAdapter : Adapter<AddCommentOnStoryData> {
  val RESPONSE_NAMES: List<String> = "addCommentOnStory".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AddCommentOnStoryData {
    var addCommentOnStory: AddCommentOnStory? = null
    // Any index other than 0 ends the loop. If the name appears twice, the later value overwrites
    // the earlier one.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> addCommentOnStory =
            Adapters.obj(CommentedTypenameAdapter, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The !! throws NullPointerException when addCommentOnStory never appeared, so this field must
    // be present.
    return AddCommentOnStoryData(
      addCommentOnStory = addCommentOnStory!!,
      )
  }

  /**
   * Writes only the name and value pair and leaves opening and closing the enclosing object to the
   * caller.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value:
      AddCommentOnStoryData) {
    writer.name("addCommentOnStory")
    Adapters.obj(CommentedTypenameAdapter, true).toJson(writer, customScalarAdapters,
        value.addCommentOnStory)

  }
}
