/*
 * Reads and writes a CoverPhoto. The adapter handles __typename itself and hands the photo
 * fragment to PhotoAdapter4, which reads after a rewind and writes right after the typename.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentStreamFeedAdapter : Adapter<CoverPhoto> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CoverPhoto {
        var typeName: String? = null
        loop@ while (true) {
            // selectName returns 0 only for __typename. Any other result ends the loop, so the
            // unmatched fields are read later by the fragment.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // go back to the start of the object so the fragment reads its own fields
        reader.rewind()
        val cover = PhotoAdapter4.readPhoto(reader, customScalarAdapters)
        // typeName!! throws a NullPointerException if the object had no __typename, so that field
        // is required.
        return CoverPhoto(
                __typename = typeName!!,
                gQLPhotoCover = cover
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CoverPhoto) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoAdapter4.writePhoto(writer, customScalarAdapters, value.gQLPhotoCover)
    }
}
