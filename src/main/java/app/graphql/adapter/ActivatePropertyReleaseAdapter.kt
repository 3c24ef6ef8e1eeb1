package app.graphql.adapter

import app.graphql.operations.ActivatePropertyRelease
import app.graphql.operations.ActivatePropertyReleaseData
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * GraphQL Adapter for [ActivatePropertyReleaseData]
 */
object ActivatePropertyReleaseAdapter : a_2<ActivatePropertyReleaseData> {
    /**
     * Index 0 in fromJson; this key is the only one matched.
     */
    val RESPONSE_NAMES = listOf("activatePropertyRelease")

    /**
     * Delegates to PropertyReleaseAdapter through the c_2.b(c_2.c(..., true)) wrapping. Any index
     * other than 0 ends the loop, and a missing key leaves the field null.
     */
    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): ActivatePropertyReleaseData {
        var activatePropertyRelease: ActivatePropertyRelease? = null

        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> activatePropertyRelease = c_2.b(c_2.c(PropertyReleaseAdapter, true))
                    .fromJson(reader, customScalarAdapters)
                else -> return ActivatePropertyReleaseData(
                    activatePropertyRelease = activatePropertyRelease
                )
            }
        }
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: ActivatePropertyReleaseData
    ) {
        writer.a0("activatePropertyRelease")
        // Uses the same wrapping and flag as fromJson, so written output can be read back by this
        // adapter.
        c_2.b(c_2.c(PropertyReleaseAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.activatePropertyRelease
        )
    }
}
