package app.graphql.adapter

import app.graphql.operations.RemoteConfig
import app.graphql.operations.RemoteConfigData
import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.core.graphql.type.adapter.AuthorizedFeature_ResponseAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * GraphQL Adapter for [RemoteConfigData]
 */
object RemoteConfigAdapter : a_2<RemoteConfigData> {
    /**
     * "getRemoteConfig" fills the property remoteConfig, so the key and the property name differ.
     * Index 1 is authorizedFeatures.
     */
    val RESPONSE_NAMES = listOf("getRemoteConfig", "authorizedFeatures")

    /**
     * remoteConfig may be absent and stay null. authorizedFeatures is required: its absence throws
     * NullPointerException at the `!!`.
     */
    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): RemoteConfigData {
        var remoteConfig: RemoteConfig? = null
        var authorizedFeatures: List<AuthorizedFeature>? = null

        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> remoteConfig = c_2.b(c_2.c(AppConfigAdapter, false))
                    .fromJson(reader, customScalarAdapters)
                // The list adapter here is c_2.a(...) applied to the feature adapter, not the
                // nullable wrapping used for index 0.
                1 -> authorizedFeatures = c_2.a(AuthorizedFeature_ResponseAdapter)
                    .fromJson(reader, customScalarAdapters)
                else -> return RemoteConfigData(
                    remoteConfig = remoteConfig,
                    authorizedFeatures = authorizedFeatures!!
                )
            }
        }
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: RemoteConfigData
    ) {
        writer.a0("getRemoteConfig")
        c_2.b(c_2.c(AppConfigAdapter, false)).toJson(
            writer,
            customScalarAdapters,
            value.remoteConfig
        )
        writer.a0("authorizedFeatures")
        // Writes through the same c_2.a(AuthorizedFeature_ResponseAdapter) used when reading,
        // keeping both directions on one adapter.
        c_2.a(AuthorizedFeature_ResponseAdapter).e(
            writer,
            customScalarAdapters,
            value.authorizedFeatures
        )
    }
}
