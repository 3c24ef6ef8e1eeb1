package app.graphql.adapter

import app.graphql.operations.PageLikedResource3
import app.graphql.operations.PageLikedResourceData2
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for the "pageLikedResource" field, read and written through ConnectionAdapter2.
 */
object PageLikedPayloadAdapter : a_2<PageLikedResourceData2> {
    val responseNames = listOf("pageLikedResource")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PageLikedResourceData2 {
        var pageLikedResource: PageLikedResource3? = null
        while (true) {
            when (reader.O(responseNames)) {
                // The same wrapped adapter is built again in toJson; if one changes, the other
                // must match so both directions agree.
                0 -> pageLikedResource = c_2.b(c_2.c(ConnectionAdapter2, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent "pageLikedResource" is left null, with no check.
        return PageLikedResourceData2(
            pageLikedResource = pageLikedResource,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: PageLikedResourceData2,
    ) {
        writer.a0("pageLikedResource")
        c_2.b(c_2.c(ConnectionAdapter2, false)).toJson(writer, customScalarAdapters, value.pageLikedResource)
    }
}
