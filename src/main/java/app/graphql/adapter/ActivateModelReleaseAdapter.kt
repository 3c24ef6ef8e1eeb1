package app.graphql.adapter

import app.graphql.operations.ActivateModelReleaseData
import app.graphql.operations.ActivateModelReleaseData2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * GraphQL Adapter for [ActivateModelReleaseData2]
 */
object ActivateModelReleaseAdapter : a_2<ActivateModelReleaseData2> {
    /**
     * The single response key, matched as index 0 in fromJson.
     */
    val RESPONSE_NAMES = listOf("activateModelRelease")

    /**
     * Returns as soon as reader.O yields anything other than 0. If the key never appears,
     * activateModelRelease stays null, and that is accepted.
     */
    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): ActivateModelReleaseData2 {
        var activateModelRelease: ActivateModelReleaseData? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> activateModelRelease = c_2.b(c_2.c(ModelReleaseAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> return ActivateModelReleaseData2(activateModelRelease = activateModelRelease)
            }
        }
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: ActivateModelReleaseData2
    ) {
        writer.name("activateModelRelease")
        // The wrapping and flag here match fromJson exactly; changing one side alone breaks round
        // trips.
        c_2.b(c_2.c(ModelReleaseAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.activateModelRelease
        )
    }
}
