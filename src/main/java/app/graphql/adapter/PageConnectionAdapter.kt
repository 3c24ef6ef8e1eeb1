/*
 * Converts one exploreMoodGallery entry to and from JSON. It reads __typename, rewinds, and reuses
 * the same object for ConnectionAdapter5.read, which fills the gallery list part.
 * ExploreMoodGalleryAdapter wraps this adapter in a nullable object adapter, so it only ever sees
 * non-null objects.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.ExploreMoodGallery
import app.graphql.response.ConnectionAdapter5
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PageConnectionAdapter: Adapter<ExploreMoodGallery> {
  public val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExploreMoodGallery {
    var _typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    
    // The rewind returns the reader to the start of the object, so ConnectionAdapter5 reads every
    // field, not just those after __typename.
    reader.rewind()
    val moodGalleryList = ConnectionAdapter5.read(reader, customScalarAdapters)

    // !! throws when __typename was absent, so every ExploreMoodGallery carries a typename.
    return ExploreMoodGallery(
      _typename!!,
      moodGalleryList
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ExploreMoodGallery) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    
    
    // The connection fields follow __typename inside one object that the caller opens and closes.
    ConnectionAdapter5.toJson(writer, customScalarAdapters, value.gQLMoodGalleryList)
  }
}
