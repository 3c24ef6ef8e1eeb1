/*
 * Reads and writes StoryData2, whose single story key is decoded through a nullable wrapper around
 * ObjectTypeAdapter. ObjectTypeAdapter in turn reads __typename, rewinds, and delegates the story
 * fields to StoryAdapter. toJson uses the same chain, so both directions agree on the shape of the
 * story object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.StoryData2
import app.graphql.operations.StoryData3
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StoryAdapter2: Adapter<StoryData2> {
  public val RESPONSE_NAMES = listOf("story")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryData2 {
    var _story: StoryData3? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A JSON null for story leaves the field null; a non-null object goes through
        // ObjectTypeAdapter's two-pass read.
        0 -> _story = Adapters.nullable(Adapters.objectAdapter(responseAdapter = ObjectTypeAdapter, isList = true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // StoryData2 is built even when the story key is absent.
    return StoryData2(
      _story
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StoryData2) {
    
        writer.name("story")
        // A null story is written as JSON null under the story key.
        Adapters.nullable(Adapters.objectAdapter(responseAdapter = ObjectTypeAdapter, isList = true)).toJson(writer, customScalarAdapters, value.story)
    
  }
}
