/*
 * Converts ModelRelease3 to and from one JSON object: only __typename is read in the first pass,
 * then the reader is rewound and PhotoReleaseAdapter.read parses the whole object into
 * gQLPhotoRelease. Writing puts __typename first and lets PhotoReleaseAdapter.write append the
 * release fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameAdapter3 : Adapter<ModelRelease3> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelRelease3 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without rewinding, PhotoReleaseAdapter would miss fields the loop already passed.
        reader.rewind()

        val photoRelease = PhotoReleaseAdapter.read(reader, customScalarAdapters)

        // typename!! throws NullPointerException if __typename never appeared.
        return ModelRelease3(
            typename = typename!!,
            gQLPhotoRelease = photoRelease
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModelRelease3) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

        PhotoReleaseAdapter.write(writer, customScalarAdapters, value.gQLPhotoRelease)
    }
}
