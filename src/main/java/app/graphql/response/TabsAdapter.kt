/*
 * Converts an object with a required "tabs" array into ProfileTabs and back. Each array entry is a
 * non-null object handled by TabInfoAdapter. ProfileTabsAdapter uses this adapter for its nested
 * profileTabs value.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TabsAdapter : Adapter<ProfileTabs> {
    val RESPONSE_NAMES =
        listOf("tabs")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ProfileTabs {
        var tabs: List<Tab2>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> tabs = Adapters.list(
                    Adapters.obj(TabInfoAdapter, false)
                ).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        // tabs has no nullable wrapper and is unwrapped with !!, so a missing "tabs" key throws
        // NullPointerException, while an empty array gives an empty list.
        return ProfileTabs(
            tabs = tabs!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ProfileTabs
    ) {
        value as ProfileTabs
        writer.name("tabs")
        // The list adapter writes through its own method e.
        Adapters.list(Adapters.obj(TabInfoAdapter, false))
            .toJson(writer, customScalarAdapters, value.tabs)
    }
}
