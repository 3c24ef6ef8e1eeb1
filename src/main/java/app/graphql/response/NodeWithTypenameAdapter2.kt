/*
 * Decodes an object with __typename and photo cover fragment fields into PhotoInfo. fromJson reads
 * __typename, rewinds, and passes the same object to PhotoAdapter4.readPhoto. toJson writes the
 * typename and then lets writePhoto add its fields to the same open object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeWithTypenameAdapter2 : Adapter<PhotoInfo> {
    val RESPONSE_NAMES =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PhotoInfo {
        var typename: String? = null
        // Keys other than __typename are left for the fragment pass after the rewind.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so the fragment fields are read from the same object.
        reader.rewind()
        val photoCover = PhotoAdapter4.readPhoto(reader, customScalarAdapters)
        // A response with no __typename makes typename!! throw NullPointerException.
        return PhotoInfo(
            __typename = typename!!,
            gQLPhotoCover = photoCover
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PhotoInfo,
    ) {
        value as PhotoInfo
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PhotoAdapter4.writePhoto(
            writer,
            customScalarAdapters,
            value.photoCover
        )
    }
}
