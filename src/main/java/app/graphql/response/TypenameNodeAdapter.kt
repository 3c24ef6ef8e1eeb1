/*
 * Reads and writes DirectUpload2, which pairs a __typename with direct upload data taken from the
 * same JSON object. One pass reads the type name, and a second pass over that object fills the
 * upload fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameNodeAdapter : Adapter<DirectUpload2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DirectUpload2 {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only __typename is gathered here, and DirectUploadAdapter2 reads the remaining
                // keys.
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Go back to the start of the object so the fragment fields can be read from it
        reader.rewind()
        val directUpload = DirectUploadAdapter2.readDirectUpload(reader, customScalarAdapters)
        // A missing __typename key makes typename!! throw a NullPointerException.
        return DirectUpload2(__typename = typename!!, gQLDirectUpload = directUpload)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DirectUpload2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The upload fields are written straight after __typename in the same object, with no
        // nesting.
        DirectUploadAdapter2.writeDirectUpload(writer, customScalarAdapters, value.gQLDirectUpload)
    }
}
