package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Wraps a nullable ProfileTabs; a null or missing profileTabs field yields UserProfileTabs with
 * null, not an error.
 */
abstract class ProfileTabsAdapter : a_2<Any?> {
    companion object {
        val RESPONSE_NAMES = listOf("profileTabs")

        fun readProfileTabs(
            reader: d_2,
            customScalarAdapters: n_2
        ): UserProfileTabs {
            var profileTabs: ProfileTabs? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The inner adapter is wrapped as nullable, so a JSON null here is accepted
                    // and stored as null.
                    0 -> profileTabs = c_2.b(
                        c_2.c(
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
            writer: e_2,
            customScalarAdapters: n_2,
            value: UserProfileTabs
        ) {
            // Writes the key even when profileTabs is null, emitting an explicit null value.
            writer.name("profileTabs")
            c_2.b(c_2.c(TabsAdapter, false))
                .toJson(writer, customScalarAdapters, value.profileTabs)
        }
    }
}
