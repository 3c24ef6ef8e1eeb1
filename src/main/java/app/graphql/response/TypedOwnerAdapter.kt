/*
 * Turns an object carrying __typename plus direct-upload fields into DirectUpload in two passes.
 * The first pass is the typename loop; the second is a rewind and then
 * DirectUploadAdapter2.readDirectUpload over the same object. toJson writes __typename and then
 * has DirectUploadAdapter2 append its fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
object TypedOwnerAdapter : Adapter<DirectUpload> {

    @JvmField
    val typenameKeys: List<String> =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): DirectUpload {
        var typename: String? = null
        while (true) {
            when (reader.selectName(typenameKeys)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without this rewind, readDirectUpload would start where the typename loop stopped.
        // UploadPermissionsAdapter passes true to Adapters.obj when it uses this adapter.
        reader.rewind()
        val gALLDirectUpload = DirectUploadAdapter2.readDirectUpload(reader, customScalarAdapters)
        // typename!! throws a NullPointerException when __typename was absent from the object.
        return DirectUpload(
            typename = typename!!,
            directUpload = gALLDirectUpload
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DirectUpload
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        DirectUploadAdapter2.writeDirectUpload(writer, customScalarAdapters, value.directUpload)
    }
}
