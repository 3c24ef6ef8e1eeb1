/*
 * Reads the activatePropertyRelease payload in two passes. A first loop picks out __typename; then
 * the reader is rewound and the whole object is read again by the response package's
 * ActivatePropertyReleaseAdapter, imported as PropertyReleaseFragmentAdapter. toJson does not call
 * that fragment adapter: it writes __typename and the payload's propertyRelease field itself,
 * through TypedNodeAdapter2.
 */
package app.graphql.adapter

import app.graphql.operations.ActivatePropertyRelease
import app.graphql.response.ActivatePropertyReleaseAdapter as PropertyReleaseFragmentAdapter
import app.graphql.response.TypedNodeAdapter2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [ActivatePropertyRelease]
 */
object PropertyReleaseAdapter : Adapter<ActivatePropertyRelease> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ActivatePropertyRelease {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without the rewind, the fragment reader would start after the keys the first loop
        // consumed.
        reader.rewind()
        val payload = PropertyReleaseFragmentAdapter
            .readPropertyRelease(reader, customScalarAdapters)

        // typename is forced only after the payload is read, so a response lacking __typename
        // still runs readPropertyRelease before it fails with NullPointerException.
        return ActivatePropertyRelease(
            __typename = typename!!,
            gQLActivatePropertyReleasePayload = payload
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ActivatePropertyRelease
    ) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        writer.name("propertyRelease")
        Adapters.nullable(Adapters.obj(TypedNodeAdapter2, true)).toJson(
            writer,
            customScalarAdapters,
            value.gQLActivatePropertyReleasePayload.propertyRelease
        )
    }
}
