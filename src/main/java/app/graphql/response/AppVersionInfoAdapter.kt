/*
 * Reads a JSON object with four nullable string fields into a VersionSupport, and a field absent
 * from the response stays null. toJson emits no fields, so only the reading direction carries
 * data.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AppVersionInfoAdapter : Adapter<VersionSupport> {
    /**
     * Each name's index here is the case number matched in fromJson. Reordering this list without
     * reordering the when branches would put values into the wrong fields.
     */
    val RESPONSE_NAMES = listOf(
        "minBuildNumber",
        "minUpgradeDescription",
        "suggestedBuildNumber",
        "suggestedUpgradeDescription"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.response.VersionSupport {
        var minBuildNumber: String? = null
        var minUpgradeDescription: String? = null
        var suggestedBuildNumber: String? = null
        var suggestedUpgradeDescription: String? = null
        // Fields may arrive in any order, and selectName passes over names not in the list. The
        // loop ends once it returns something other than 0 to 3, such as -1 at the end of the
        // object.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> minBuildNumber = Adapters.nullableString.fromJson(reader, customScalarAdapters)
                1 -> minUpgradeDescription = Adapters.nullableString.fromJson(reader, customScalarAdapters)
                2 -> suggestedBuildNumber = Adapters.nullableString.fromJson(reader, customScalarAdapters)
                3 -> suggestedUpgradeDescription = Adapters.nullableString.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return VersionSupport(
            minBuildNumber = minBuildNumber,
            minUpgradeDescription = minUpgradeDescription,
            suggestedBuildNumber = suggestedBuildNumber,
            suggestedUpgradeDescription = suggestedUpgradeDescription
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.response.VersionSupport) {
        // Only read from responses
    }
}
