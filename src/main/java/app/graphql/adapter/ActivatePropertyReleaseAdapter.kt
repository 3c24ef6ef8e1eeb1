/*
 * Reads and writes ActivatePropertyReleaseData, whose only field, "activatePropertyRelease", is
 * handed to PropertyReleaseAdapter. Reading collects the key in a loop and builds the data class
 * when the loop ends. Writing always names the key before passing the possibly null value to the
 * wrapped adapter, so the output always has the same shape.
 */
package app.graphql.adapter

import app.graphql.operations.ActivatePropertyRelease
import app.graphql.operations.ActivatePropertyReleaseData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [ActivatePropertyReleaseData]
 */
object ActivatePropertyReleaseAdapter : Adapter<ActivatePropertyReleaseData> {
    val RESPONSE_NAMES = listOf("activatePropertyRelease")

    /**
     * Delegates to PropertyReleaseAdapter through the Adapters.nullable(Adapters.obj(..., true)) wrapping. Any index
     * other than 0 ends the loop, and a missing key leaves the field null.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ActivatePropertyReleaseData {
        var activatePropertyRelease: ActivatePropertyRelease? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> activatePropertyRelease = Adapters.nullable(Adapters.obj(PropertyReleaseAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> return ActivatePropertyReleaseData(
                    activatePropertyRelease = activatePropertyRelease
                )
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ActivatePropertyReleaseData
    ) {
        // The key is written even when the value is null. The nullable wrapper around
        // PropertyReleaseAdapter decides what follows for a null value, and it matches the
        // wrapping fromJson uses, so a written value reads back along the same path.
        writer.name("activatePropertyRelease")
        Adapters.nullable(Adapters.obj(PropertyReleaseAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.activatePropertyRelease
        )
    }
}
