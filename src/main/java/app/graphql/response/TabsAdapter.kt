package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object TabsAdapter : a_2<Any?> {
    val RESPONSE_NAMES =
        listOf("tabs")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): Any? {
        // tabs must be present; a missing field makes the !! below throw.
        var tabs: ArrayList<TabInfo>? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                // Neither the list nor its entries are nullable, so a null inside tabs fails to
                // read.
                0 -> tabs = c_2.a(
                    c_2.c(TabInfoAdapter, false)
                ).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return ProfileTabs(
            tabs = tabs!!
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: Any?
    ) {
        value as ProfileTabs
        writer.a0("tabs")
        // The list adapter writes through its own method e.
        c_2.a(c_2.c(TabInfoAdapter, false))
            .e(writer, customScalarAdapters, value.tabs)
    }
}
