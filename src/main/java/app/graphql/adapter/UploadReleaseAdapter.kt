/*
 * Builds CreatePropertyRelease from one JSON object. The loop takes __typename, then a rewind lets
 * PropertyUploadAdapter.readDirectUploadOrRelease parse the whole object into
 * gQLCreatePropertyReleasePayload. toJson writes __typename and then has
 * writeDirectUploadOrRelease add the payload fields to the same open object, matching the read
 * order.
 */
package app.graphql.adapter

import app.graphql.operations.CreatePropertyRelease
import app.graphql.response.PropertyUploadAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UploadReleaseAdapter : Adapter<CreatePropertyRelease> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePropertyRelease {
        var typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // The loop has moved past __typename, so the reader goes back to the start of the object
        // before the payload is read.
        reader.rewind()
        val payload = PropertyUploadAdapter.readDirectUploadOrRelease(reader, customScalarAdapters)

        // This runs after the payload read; if __typename was absent, it throws
        // IllegalStateException.
        checkNotNull(
            typename,
        )
        return CreatePropertyRelease(
            __typename = typename,
            gQLCreatePropertyReleasePayload = payload,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: CreatePropertyRelease,
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        PropertyUploadAdapter.writeDirectUploadOrRelease(
            writer,
            customScalarAdapters,
            value.gQLCreatePropertyReleasePayload,
        )
    }
}
