/*
 * Builds a BannerPhoto from one JSON object in two passes. The first pass reads __typename. The
 * reader is then rewound so that PhotoAdapter2.readPhoto can read the photo fields from the same
 * object. toJson writes __typename and lets PhotoAdapter2.writePhoto add its fields to the same
 * open object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.BannerPhoto
import app.graphql.response.PhotoAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object NodeAdapter2: Adapter<BannerPhoto> {
  public val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BannerPhoto {
    var _typename: String? = null

    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    
    // The first loop has already consumed fields, so rewinding to the start of the current object
    // is what lets readPhoto see the whole object.
    reader.rewind()
    val photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)

    // A missing __typename makes the !! throw, and only after the photo fields have already been
    // read.
    return BannerPhoto(
      _typename!!,
      photoBasic
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BannerPhoto) {
    writer.name("__typename")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    
    // Appends to the object that already holds __typename, so the caller's object framing must
    // surround both writes.
    PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
  }
}
