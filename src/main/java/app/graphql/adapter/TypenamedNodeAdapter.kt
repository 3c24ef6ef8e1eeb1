/*
 * Maps a PhotoBasicRef object in two passes. fromJson reads __typename, rewinds, and lets
 * PhotoAdapter2.readPhoto parse the same object into gQLPhotoBasic. toJson writes __typename and
 * then lets PhotoAdapter2.writePhoto append its fields, so the photo fragment and the typename
 * share one JSON object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoBasicRef
import app.graphql.response.PhotoAdapter2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenamedNodeAdapter : Adapter<PhotoBasicRef> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PhotoBasicRef {
        var __typename: String? = null
        // The photo's own fields are parsed by readPhoto after the rewind, not here.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // the fragment reads the same object again from its start
        reader.rewind()
        val photo = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
        // The result needs __typename: !! throws NullPointerException if it was never read.
        return PhotoBasicRef(
            __typename = __typename!!,
            gQLPhotoBasic = photo
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PhotoBasicRef) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
    }
}
