/*
 * Reads and writes a MoodGalleryCard as eight named fields of a JSON object the caller has already
 * opened. readPhotoDetails loops over the keys, storing each value in a nullable local, and builds
 * the card once the loop ends. writePhotoDetails emits the same names in list order. Only id is
 * required. The two nested objects, cover and createdBy, go through CardedTypenameAdapter and
 * IdBlockedAdapter, wrapped by Adapters.obj and Adapters.nullable.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class PhotoDetailsAdapter3 : Adapter<MoodGalleryCard> {
  companion object {
    /**
     * Each entry's position is its branch number in readPhotoDetails, so any insertion or reorder
     * must renumber the when branches to match.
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
    
      // Branches pick by index, so JSON key order is irrelevant. For example,
      // {"title":"Dogs","id":"7"} sets title and then id, and the six absent keys stay null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String?
          1 -> canonicalPath = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
          2 -> cover =
              Adapters.nullable(Adapters.obj(CardedTypenameAdapter, true)).fromJson(
                  reader, customScalarAdapters)
          3 -> description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
          4 -> isLikedByMe = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters) as Boolean?
          5 -> photosNumber = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters) as Int?
          6 -> title = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
          7 -> createdBy =
              Adapters.nullable(Adapters.obj(IdBlockedAdapter, false)).fromJson(reader,
                  customScalarAdapters)
          else -> break
        }
      }
    
      // Only id uses !!, so a missing id throws a NullPointerException, while every other missing
      // field becomes null in the card.
      return MoodGalleryCard(id = id!!,
          canonicalPath = canonicalPath,
          cover = cover,
          description = description,
          isLikedByMe = isLikedByMe,
          photosNumber = photosNumber,
          title = title,
          createdBy = createdBy)
    }
  
    fun  writePhotoDetails(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: app.graphql.response.MoodGalleryCard
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("canonicalPath")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.canonicalPath)
      writer.name("cover")
      // cover passes true to Adapters.obj and createdBy passes false. Each flag here must match
      // the one used for the same field in readPhotoDetails.
      Adapters.nullable(Adapters.obj(CardedTypenameAdapter,
          true)).toJson(writer, customScalarAdapters, value.cover)
      writer.name("description")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("isLikedByMe")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLikedByMe)
      writer.name("photosNumber")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.photosNumber)
      writer.name("title")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("createdBy")
      Adapters.nullable(Adapters.obj(IdBlockedAdapter,
          false)).toJson(writer, customScalarAdapters, value.createdBy)
    }
  }
}
