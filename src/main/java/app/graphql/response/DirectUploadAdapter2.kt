/*
 * Converts DirectUpload4 to and from JSON, with fromJson and toJson handing off to public read and
 * write helpers that other adapters can call directly. Reading collects values by name until
 * selectName returns anything but 0 or 1, then requires both values. Writing emits only the two
 * name/value pairs, so the surrounding object must already be open.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DirectUploadAdapter2 : Adapter<DirectUpload4> {
    /**
     * Order matters: selectName returns an index into this list, so 0 is fields and 1 is url.
     */
    val FIELD_NAMES = listOf("fields", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DirectUpload4 {
        return readDirectUpload(reader, customScalarAdapters)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DirectUpload4) {
        writeDirectUpload(writer, customScalarAdapters, value)
    }

    fun readDirectUpload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DirectUpload4 {
        var fields: String? = null
        var url: String? = null
        // A repeated key overwrites the earlier value; any result other than 0 or 1 ends the loop.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> fields = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing fields or url key makes the non-null assertion throw NullPointerException
        // instead of building a partial object.
        return DirectUpload4(fields!!, url!!)
    }

    /**
     * No beginObject or endObject here: the caller owns the enclosing object, and fields is always
     * written before url.
     */
    fun writeDirectUpload(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DirectUpload4) {
        writer.name("fields")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.fields)
        writer.name("url")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
