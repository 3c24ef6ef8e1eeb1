package app.graphql.adapter

import app.graphql.operations.ActivatePropertyRelease
import app.graphql.operations.ActivatePropertyReleaseData
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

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
            when (reader.selectName(RESPONSE_NAMES)) {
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
        writer.name("activatePropertyRelease")
        // Uses the same wrapping and flag as fromJson, so written output can be read back by this
        // adapter.
        c_2.b(c_2.c(PropertyReleaseAdapter, true)).toJson(
            writer,
            customScalarAdapters,
            value.activatePropertyRelease
        )
    }
}
