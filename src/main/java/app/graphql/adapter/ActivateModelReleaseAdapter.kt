/*
 * Converts the JSON object holding a single "activateModelRelease" key to and from
 * ActivateModelReleaseData2. The nested value goes to ModelReleaseAdapter through the same
 * Adapters.nullable(Adapters.obj(..., true)) wrapping in both directions, so a value written by
 * toJson reads back along the same adapter chain.
 */
package app.graphql.adapter

import app.graphql.operations.ActivateModelReleaseData
import app.graphql.operations.ActivateModelReleaseData2
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [ActivateModelReleaseData2]
 */
object ActivateModelReleaseAdapter : Adapter<ActivateModelReleaseData2> {
    val RESPONSE_NAMES = listOf("activateModelRelease")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ActivateModelReleaseData2 {
        var activateModelRelease: ActivateModelReleaseData? = null

        // selectName yields the key's index in RESPONSE_NAMES, and something else once the object
        // has no further listed key, which ends the loop. A missing key leaves the field null, and
        // a repeated key overwrites the earlier value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> activateModelRelease = Adapters.nullable(Adapters.obj(ModelReleaseAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> return ActivateModelReleaseData2(activateModelRelease = activateModelRelease)
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ActivateModelReleaseData2
    ) {
        writer.name("activateModelRelease")
        Adapters.nullable(Adapters.obj(ModelReleaseAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.activateModelRelease
        )
    }
}
