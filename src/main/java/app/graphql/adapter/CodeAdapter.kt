/*
 * Reads and writes a one-field object whose only field, code, may be null. fromJson gathers code
 * by name, and toJson emits it under the same key.
 */
package app.graphql.adapter

import app.graphql.operations.UnfeatureGallery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CodeAdapter : Adapter<UnfeatureGallery> {
    val RESPONSE_NAMES = listOf(
        "code",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfeatureGallery {
        var code: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the object has no code field, or its code is JSON null, code stays null and the
        // result still builds.
        return UnfeatureGallery(code = code)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfeatureGallery) {
        writer.name("code")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
}
