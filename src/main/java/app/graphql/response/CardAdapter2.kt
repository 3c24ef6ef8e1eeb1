/*
 * Turns a JSON object into a Photo3 and back, where several adapters share one JSON object.
 * Reading first picks out __typename, then rewinds the reader so PhotoAdapter2 and
 * PhotoDetailsAdapter can each parse the same object from its first field. Writing emits
 * __typename and both parts in that same order, into an object the caller has already opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CardAdapter2 : Adapter<Photo3> {
    val FIELD_NAMES = listOf(
        "__typename",
    )
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photo3 {
        // Stays null unless the object has a __typename field, and then the non-null assertion
        // below throws.
        var _typename: String? = null
        while (true) {
            when (reader.selectName(CardAdapter2.FIELD_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The typename loop has used up fields, so without rewinding PhotoAdapter2 would start
        // partway through the object. Rewinding works only on a buffered reader, such as the one
        // given by the obj(true) wrapper in ContentTypeAdapter.
        reader.rewind()
        val _photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
        reader.rewind()
        val _photoExtended = PhotoDetailsAdapter.fromJson(reader, customScalarAdapters)
        return Photo3(
            typename = _typename!!,
            photoBasic = _photoBasic,
            photoExtended = _photoExtended,
        )
    }
    
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photo3) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.photoBasic)
        PhotoDetailsAdapter.toJson(writer, customScalarAdapters, value.photoExtended)
    }
}
