/*
 * Decodes a StoryData3 by reading __typename, rewinding the reader, and passing the same object to
 * StoryAdapter.read for the story fields. Encoding writes the typename and then hands the open
 * object to StoryAdapter.write. StoryAdapter2 uses this adapter for its story key.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.StoryData3
import app.graphql.response.StoryAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ObjectTypeAdapter: Adapter<StoryData3> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryData3 {
    var _typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    
    // Without the rewind, StoryAdapter.read would start after the fields the loop consumed.
    reader.rewind()
    val story = StoryAdapter.read(reader, customScalarAdapters)

    // The typename is checked with !! only here, after StoryAdapter.read has run.
    return StoryData3(
      _typename!!,
      story
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryData3) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    
    
    // StoryAdapter.write adds its fields to the same object, right after __typename.
    StoryAdapter.write(writer, customScalarAdapters, value.gQLStory)
  }
}
