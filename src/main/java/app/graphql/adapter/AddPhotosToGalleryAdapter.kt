/*
 * Converts the response object holding a single addPhotosToGallery field to and from
 * AddPhotosToGalleryData2, handing the field's nested object to GalleryPhotosAdapter in both
 * directions.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AddPhotosToGalleryData
import app.graphql.operations.AddPhotosToGalleryData2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public data object AddPhotosToGalleryAdapter : Adapter<AddPhotosToGalleryData2> {
  public val RESPONSE_NAMES: List<String> = listOf("addPhotosToGallery")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      AddPhotosToGalleryData2 {
    var addPhotosToGallery: AddPhotosToGalleryData? = null

    // selectName yields 0 each time the next key is addPhotosToGallery, skips keys not in
    // RESPONSE_NAMES, and returns -1 once the object has no more keys, which ends the loop.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> addPhotosToGallery =
            Adapters.obj(GalleryPhotosAdapter, false).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // The field is required: if it never appeared, the !! throws a NullPointerException rather
    // than building a partial result.
    return AddPhotosToGalleryData2(
      addPhotosToGallery = addPhotosToGallery!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddPhotosToGalleryData2
  ) {
    writer.name("addPhotosToGallery")
    Adapters.obj(GalleryPhotosAdapter, false).toJson(writer, customScalarAdapters,
        value.addPhotosToGallery)
  }
}
