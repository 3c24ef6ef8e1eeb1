/*
 * Converts the Image type (ModelRelease5 under its import alias) to and from JSON. __typename is
 * handled here, and the release fragment goes to ReleaseAdapter for both reading and writing.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.ModelRelease5 as Image

object ImageAdapter : Adapter<Image> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Image {
        var typeName: String? = null
        loop@ while (true) {
            // Any selectName result other than 0 ends the typename pass.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // go back to the start of the object so the fragment reads its own fields
        reader.rewind()
        // ReleaseAdapter.read begins at the start of the object because of the rewind above, not
        // where the typename loop stopped.
        val gQLModelRelease = ReleaseAdapter.read(reader, customScalarAdapters)
        return Image(
                __typename = typeName!!,
                gQLModelRelease = gQLModelRelease
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Image) {
        writer.name("__typename")
        // The typename is written from value.typeName, while fromJson fills the __typename
        // constructor parameter.
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        ReleaseAdapter.write(writer, customScalarAdapters, value.gQLModelRelease)
    }
}
