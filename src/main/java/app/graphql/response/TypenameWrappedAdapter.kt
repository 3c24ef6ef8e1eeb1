/*
 * Decodes PageInfo8 in two passes over one object: pull out __typename, rewind, then let
 * PageInfoAdapter read the same object as pagination. Writing emits __typename, then passes the
 * same writer to PageInfoAdapter.toJson.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWrappedAdapter : Adapter<PageInfo8> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo8 {
        var typename: String? = null
        // Stops at the first selectName result other than 0, so __typename must precede the other
        // keys to be captured.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Go back to the start of the object so the fragment reads all of its fields
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)
        // Without a __typename key, typename!! throws NullPointerException.
        return PageInfo8(typename!!, pagination)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo8) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // __typename is written first, so a later read of this output finds it before the
        // pagination fields.
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.pagination)
    }
}
