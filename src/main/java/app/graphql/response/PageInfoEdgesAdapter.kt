package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2

@Suppress("ktlint:standard:filename")
abstract class PageInfoEdgesAdapter : a_2<QuasaTixList> {

    companion object {

        @JvmField
        val pageEdgeKeys: List<String> =
            listOf("pageInfo", "edges")

        @JvmStatic
        fun readPageInfoEdges(
            reader: d_2,
            customScalarAdapters: n_2
        ): QuasaTixList {
            // Both fields stay null when their keys are missing.
            var pageInfo: PageInfoPaginationData? = null
            var edges: List<Any?>? = null
            while (true) {
                when (reader.O(pageEdgeKeys)) {
                    0 -> pageInfo = c_2.b(c_2.c(
                        TypenameWrapperAdapter, true)).fromJson(reader, customScalarAdapters)
                    // Edge items go through PhotoCardNodeAdapter with the flag false, while
                    // pageInfo uses true; both the list and each item may be null.
                    1 -> edges = c_2.b(c_2.a(
                        c_2.b(c_2.c(
                            PhotoCardNodeAdapter, false)))).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // This class only reads; no writer is defined for QuasaTixList here.
            return QuasaTixList(
                pageInfo = pageInfo,
                edges = edges
            )
        }
    }
}
