package app.graphql.adapter

import app.graphql.operations.ActivateModelReleaseData
import app.graphql.operations.ActivateModelReleaseData2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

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
            when (reader.O(RESPONSE_NAMES)) {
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
        writer.a0("activateModelRelease")
        // The wrapping and flag here match fromJson exactly; changing one side alone breaks round
        // trips.
        c_2.b(c_2.c(ModelReleaseAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.activateModelRelease
        )
    }
}
