package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Reads and writes the card fields of a mood gallery; only id is required.
 */
abstract class PhotoDetailsAdapter3 : Adapter<MoodGalleryCard> {
  companion object {
    /**
     * Each key's index must match its branch in readPhotoDetails, so reordering this list breaks
     * parsing.
     */
    val RESPONSE_NAMES : List<String> = listOf("id",
        "canonicalPath",
        "cover",
        "description",
        "isLikedByMe",
        "photosNumber",
        "title",
        "createdBy")
  
    fun  readPhotoDetails(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MoodGalleryCard {
      var id: String? = null
      var canonicalPath: String? = null
      var cover: PhotoCover2? = null
      var description: String? = null
      var isLikedByMe: Boolean? = null
      var photosNumber: Int? = null
      var title: String? = null
      var createdBy: CreatedBy? = null
    
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is required, so the non-null string adapter is used.
          0 -> id = Adapters.a.fromJson(reader, customScalarAdapters) as String?
          1 -> canonicalPath = Adapters.f.fromJson(reader, customScalarAdapters) as String?
          2 -> cover =
              Adapters.b(Adapters.c(CardedTypenameAdapter, true)).fromJson(
                  reader, customScalarAdapters)
          3 -> description = Adapters.f.fromJson(reader, customScalarAdapters) as String?
          4 -> isLikedByMe = Adapters.i.fromJson(reader, customScalarAdapters) as Boolean?
          5 -> photosNumber = Adapters.h.fromJson(reader, customScalarAdapters) as Int?
          6 -> title = Adapters.f.fromJson(reader, customScalarAdapters) as String?
          7 -> createdBy =
              Adapters.b(Adapters.c(IdBlockedAdapter, false)).fromJson(reader,
                  customScalarAdapters)
          else -> break
        }
      }
    
      // Fails here when the response has no id; every other field may stay null.
      return MoodGalleryCard(id = id!!,
          canonicalPath = canonicalPath,
          cover = cover,
          description = description,
          isLikedByMe = isLikedByMe,
          photosNumber = photosNumber,
          title = title,
          createdBy = createdBy)
    }
  
    /**
     * Writes keys in the same order as RESPONSE_NAMES, so the output reads back through
     * readPhotoDetails.
     */
    fun  writePhotoDetails(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: app.graphql.response.MoodGalleryCard
    ) {
      writer.name("id")
      Adapters.a.toJson(writer, customScalarAdapters, value.id)
      writer.name("canonicalPath")
      Adapters.f.toJson(writer, customScalarAdapters, value.canonicalPath)
      writer.name("cover")
      // This must use the same adapter and flag as the read path, or round trips diverge.
      Adapters.b(Adapters.c(CardedTypenameAdapter,
          true)).toJson(writer, customScalarAdapters, value.cover)
      writer.name("description")
      Adapters.f.toJson(writer, customScalarAdapters, value.description)
      writer.name("isLikedByMe")
      Adapters.i.toJson(writer, customScalarAdapters, value.isLikedByMe)
      writer.name("photosNumber")
      Adapters.h.toJson(writer, customScalarAdapters, value.photosNumber)
      writer.name("title")
      Adapters.f.toJson(writer, customScalarAdapters, value.title)
      writer.name("createdBy")
      Adapters.b(Adapters.c(IdBlockedAdapter,
          false)).toJson(writer, customScalarAdapters, value.createdBy)
    }
  }
}
