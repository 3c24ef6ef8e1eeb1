/*
 * Maps a PropertyRelease to and from JSON. It reads __typename itself and delegates the release
 * fragment to ReleaseAdapter.read and ReleaseAdapter.write.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContentStreamPopularAdapter : Adapter<PropertyRelease> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PropertyRelease {
        var typeName: String? = null
        loop@ while (true) {
            // A result of 0 means __typename; anything else stops this pass, leaving the other
            // fields for ReleaseAdapter after the rewind.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // go back to the start of the object so the fragment reads its own fields
        reader.rewind()
        val gQLModelRelease = ReleaseAdapter.read(reader, customScalarAdapters)
        return PropertyRelease(
                __typename = typeName!!,
                gQLModelRelease = gQLModelRelease
        )
    }

    /**
     * This method emits only name/value pairs, with no beginObject or endObject, so they land in
     * whatever object the writer has open. __typename is written first, followed by the release
     * fields from ReleaseAdapter.write.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PropertyRelease) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ReleaseAdapter.write(writer, customScalarAdapters, value.gQLModelRelease)
    }
}
