package app.graphql.adapter

import app.graphql.operations.CreatePropertyRelease
import app.graphql.response.PropertyUploadAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for CreatePropertyRelease: a typename followed by the payload that PropertyUploadAdapter
 * reads.
 */
object UploadReleaseAdapter : a_2<CreatePropertyRelease> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): CreatePropertyRelease {
        var typename: String? = null
        while (true) {
            when (reader.O(responseNames)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // Called after the typename loop and before PropertyUploadAdapter reads the payload
        // fields.
        reader.g()
        val payload = PropertyUploadAdapter.readDirectUploadOrRelease(reader, customScalarAdapters)

        // The payload has already been read when a missing typename throws here.
        checkNotNull(
            typename,
        )
        return CreatePropertyRelease(
            typename = typename,
            payload = payload,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: CreatePropertyRelease,
    ) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        // The payload is always written after "__typename", matching the order fromJson reads.
        PropertyUploadAdapter.writeDirectUploadOrRelease(
            writer,
            customScalarAdapters,
            value.payload,
        )
    }
}
