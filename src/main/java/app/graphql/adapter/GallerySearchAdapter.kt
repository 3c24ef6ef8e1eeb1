/*
 * Reads and writes the gallerySearch field as GallerySearchData. The nested object goes to
 * TypenameWrapperAdapter2 through an object adapter built with its flag true.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.GallerySearch
import app.graphql.operations.GallerySearchData

object GallerySearchAdapter : Adapter<GallerySearchData> {
  val RESPONSE_NAMES = listOf("gallerySearch")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GallerySearchData {
    var _gallerySearch: GallerySearch? = null
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _gallerySearch = Adapters.nullable(Adapters.obj(TypenameWrapperAdapter2, true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // gallerySearch is nullable, so a response without the key gives
    // GallerySearchData(gallerySearch = null) rather than throwing.
    return GallerySearchData(gallerySearch = _gallerySearch)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, _value: GallerySearchData) {
    writer.name("gallerySearch")
    // Mirrors fromJson with the same adapter chain, so the field round-trips.
    Adapters.nullable(Adapters.obj(TypenameWrapperAdapter2, true)).toJson(writer,
        customScalarAdapters, _value.gallerySearch)
  }
}
