/*
 * Reads and writes the optional "profileTabs" object of a user profile through companion
 * functions, passing the nested object to TabsAdapter. A missing or null "profileTabs" gives a
 * UserProfileTabs whose profileTabs is null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ProfileTabsAdapter : Adapter<Any?> {
    companion object {
        val RESPONSE_NAMES = listOf("profileTabs")

        fun readProfileTabs(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): UserProfileTabs {
            var profileTabs: ProfileTabs? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> profileTabs = Adapters.nullable(
                        Adapters.obj(
                            TabsAdapter,
                            false
                        )
                    ).fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }
            return UserProfileTabs(
                profileTabs = profileTabs
            )
        }

        fun writeProfileTabs(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: UserProfileTabs
        ) {
            writer.name("profileTabs")
            // Mirrors the reader chain, including the nullable wrapper, so a null profileTabs is
            // accepted on write as well.
            Adapters.nullable(Adapters.obj(TabsAdapter, false))
                .toJson(writer, customScalarAdapters, value.profileTabs)
        }
    }
}
