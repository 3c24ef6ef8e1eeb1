/*
 * Converts RemoteConfigData, built from an optional "getRemoteConfig" object read through
 * AppConfigAdapter and a required "authorizedFeatures" list of AuthorizedFeature values. fromJson
 * fills both locals as the keys arrive, in either order, and returns on the first index that
 * matches neither branch. toJson writes getRemoteConfig first and authorizedFeatures second.
 */
package app.graphql.adapter

import app.graphql.operations.RemoteConfig
import app.graphql.operations.RemoteConfigData
import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.core.graphql.type.adapter.AuthorizedFeature_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * GraphQL Adapter for [RemoteConfigData]
 */
object RemoteConfigAdapter : Adapter<RemoteConfigData> {
    /**
     * The order of this list fixes the branch indexes: getRemoteConfig is 0 and authorizedFeatures
     * is 1.
     */
    val RESPONSE_NAMES = listOf("getRemoteConfig", "authorizedFeatures")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): RemoteConfigData {
        var remoteConfig: RemoteConfig? = null
        var authorizedFeatures: List<AuthorizedFeature>? = null

        // authorizedFeatures is forced with !! when the result is built, so a response lacking
        // that key throws NullPointerException, while a missing getRemoteConfig simply stays null.
        // For example, {"getRemoteConfig":null} on its own fails, but an object holding only
        // authorizedFeatures succeeds with a null config.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> remoteConfig = Adapters.nullable(Adapters.obj(AppConfigAdapter, false))
                    .fromJson(reader, customScalarAdapters)
                // The list adapter here is Adapters.list(...) applied to the feature adapter, not the
                // nullable wrapping used for index 0.
                1 -> authorizedFeatures = Adapters.list(AuthorizedFeature_ResponseAdapter)
                    .fromJson(reader, customScalarAdapters)
                else -> return RemoteConfigData(
                    getRemoteConfig = remoteConfig,
                    authorizedFeatures = authorizedFeatures!!
                )
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RemoteConfigData
    ) {
        writer.name("getRemoteConfig")
        Adapters.nullable(Adapters.obj(AppConfigAdapter, false)).toJson(
            writer,
            customScalarAdapters,
            value.getRemoteConfig
        )
        writer.name("authorizedFeatures")
        // Writes through the same Adapters.list(AuthorizedFeature_ResponseAdapter) used when reading,
        // keeping both directions on one adapter.
        Adapters.list(AuthorizedFeature_ResponseAdapter).toJson(
            writer,
            customScalarAdapters,
            value.authorizedFeatures
        )
    }
}
