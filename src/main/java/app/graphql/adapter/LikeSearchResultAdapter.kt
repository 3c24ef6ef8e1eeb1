/*
 * Reads and writes a PhotosLikeSearchData2 whose body is a photo connection. fromJson takes
 * __typename, rewinds, and lets ConnectionAdapter6.readConnection read the connection fields from
 * the start of the same object. PhotosLikeSearchAdapter wraps this adapter with Adapters.obj and
 * the true flag in both directions.
 */
package app.graphql.adapter

import app.graphql.operations.PhotosLikeSearchData2
import app.graphql.response.ConnectionAdapter6
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LikeSearchResultAdapter : Adapter<PhotosLikeSearchData2> {
    /**
     * Only __typename is read in the first pass; the connection fields are read after reader.rewind().
     */
    val RESPONSE_NAMES = listOf("__typename")

    /**
     * The first loop runs to the end of the object, so reader.rewind() is what makes the
     * connection fields readable again. A missing __typename throws at the !! only after
     * readConnection has returned.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotosLikeSearchData2 {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.rewind()
        val photosList = ConnectionAdapter6.readConnection(
            reader,
            customScalarAdapters
        )
        return PhotosLikeSearchData2(
            __typename = _typename!!,
            gQLPhotosList = photosList
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotosLikeSearchData2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        val _photosList = value.gQLPhotosList
        ConnectionAdapter6.writeConnection(writer, customScalarAdapters, _photosList)
    }
}
