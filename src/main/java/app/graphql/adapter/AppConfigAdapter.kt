/*
 * Converts the remote configuration object of a GraphQL response between JSON and RemoteConfig.
 * fromJson reads the object's fields once, in any order, and matches each name by its position in
 * RESPONSE_NAMES. It keeps the values in locals and builds the result once no listed field is
 * left. The nested versionSupport object is handed to VersionInfoAdapter in both directions.
 * toJson writes the same seven name/value pairs in a fixed order, with no beginObject or
 * endObject, so its caller must already have opened the object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.RemoteConfig
import app.graphql.operations.VersionSupport2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AppConfigAdapter : Adapter<RemoteConfig> {
    /**
     * Order matters here: selectName returns the position of the matched name, and the when
     * branches in fromJson hard-code those positions (index 5 is blacklist, for example). A new
     * field must be appended here and also given a matching branch and a write in toJson.
     */
    val RESPONSE_NAMES = listOf(
        "emailVerificationCutOffTimestamp",
        "lastSupportedAndroidVersion",
        "updateBannerMinVersion",
        "updateBannerMaxVersion",
        "unsupportedAndroidVersionMessage",
        "blacklist",
        "versionSupport"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoteConfig {
        var emailVerificationCutOffTimestamp: String? = null
        var lastSupportedAndroidVersion: String? = null
        var updateBannerMinVersion: String? = null
        var updateBannerMaxVersion: String? = null
        var unsupportedAndroidVersionMessage: String? = null
        var blacklist: List<String?>? = null
        var versionSupport: VersionSupport2? = null

        // The loop runs until selectName reports no listed name. Any absent field keeps its null
        // starting value, and a field repeated in the JSON takes the value of its last occurrence.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    emailVerificationCutOffTimestamp =
                        Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                }
                1 -> {
                    lastSupportedAndroidVersion =
                        Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                }
                2 -> {
                    updateBannerMinVersion = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                }
                3 -> {
                    updateBannerMaxVersion = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                }
                4 -> {
                    unsupportedAndroidVersionMessage =
                        Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
                }
                5 -> {
                    // Entries are read as nullable strings, so a JSON null inside the array is
                    // accepted here and dropped later, when the result is built.
                    blacklist = Adapters.list(Adapters.NullableStringAdapter).fromJson(reader, customScalarAdapters)
                }
                6 -> {
                    versionSupport = Adapters.nullable(
                        Adapters.obj(
                            VersionInfoAdapter,
                            true
                        )
                    ).fromJson(reader, customScalarAdapters) as VersionSupport2?
                }
                else -> {
                    // Reached once the object has no more listed fields. blacklist must have been
                    // read: if it never appeared, the !! throws a NullPointerException.
                    // filterNotNull turns a read list such as ["a", null, "b"] into ["a", "b"].
                    return RemoteConfig(
                        emailVerificationCutOffTimestamp = emailVerificationCutOffTimestamp,
                        lastSupportedAndroidVersion = lastSupportedAndroidVersion,
                        updateBannerMinVersion = updateBannerMinVersion,
                        updateBannerMaxVersion = updateBannerMaxVersion,
                        unsupportedAndroidVersionMessage = unsupportedAndroidVersionMessage,
                        blacklist = blacklist!!.filterNotNull(),
                        versionSupport = versionSupport
                    )
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoteConfig) {
        // One nullable string adapter serves all five scalar fields and, wrapped in a list
        // adapter, the blacklist entries as well.
        val f = Adapters.NullableStringAdapter
        writer.name("emailVerificationCutOffTimestamp")
        f.toJson(writer, customScalarAdapters, value.emailVerificationCutOffTimestamp)
        writer.name("lastSupportedAndroidVersion")
        f.toJson(writer, customScalarAdapters, value.lastSupportedAndroidVersion)
        writer.name("updateBannerMinVersion")
        f.toJson(writer, customScalarAdapters, value.updateBannerMinVersion)
        writer.name("updateBannerMaxVersion")
        f.toJson(writer, customScalarAdapters, value.updateBannerMaxVersion)
        writer.name("unsupportedAndroidVersionMessage")
        f.toJson(writer, customScalarAdapters, value.unsupportedAndroidVersionMessage)
        writer.name("blacklist")
        Adapters.list(f).toJson(writer, customScalarAdapters, value.blacklist)
        writer.name("versionSupport")
        Adapters.nullable(
            Adapters.obj(
                VersionInfoAdapter,
                true
            )
        ).toJson(writer, customScalarAdapters, value.versionSupport)
    }
}
