package app.graphql.adapter

import app.graphql.operations.AddCommentOnStory
import app.graphql.operations.AddCommentOnStoryData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import com.apollographql.apollo3.api.json.JsonReader

/**
 * Adapter for AddCommentOnStoryData, keyed by the single response field "addCommentOnStory".
 */
internal object AddCommentOnStoryAdapter : a_2<AddCommentOnStoryData> {
  val RESPONSE_NAMES: List<String> = "addCommentOnStory".let { listOf(it) }

  override fun fromJson(reader: JsonReader, customScalarAdapters: n_2):
      AddCommentOnStoryData {
    var addCommentOnStory: AddCommentOnStory? = null
    while (true) {
      // Index 0 is RESPONSE_NAMES[0]. Any other result of O ends the loop, leaving the field as
      // last assigned.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> addCommentOnStory =
            c_2.c(CommentedTypenameAdapter, true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The `!!` throws NullPointerException if "addCommentOnStory" never appeared or was null.
    return AddCommentOnStoryData(
      addCommentOnStory = addCommentOnStory!!,
      )
  }

  override fun toJson(writer: e_2, customScalarAdapters: n_2, value:
      AddCommentOnStoryData) {
    writer.name("addCommentOnStory")
    c_2.c(CommentedTypenameAdapter, true).toJson(writer, customScalarAdapters,
        value.addCommentOnStory)

  }
}
