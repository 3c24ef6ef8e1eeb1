package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

@Suppress("ktlint:standard:filename")
object TypedInfoAdapter : a_2<PageInfoData> {

    @JvmField
    val typenameKeys: List<String> =
        listOf("__typename")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): PageInfoData {
        // The not-null assertion below requires "__typename" to be present.
        var typename: String? = null
        while (true) {
            when (reader.O(typenameKeys)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The reader is rewound so that PageInfoAdapter sees the whole object, including keys
        // already passed.
        reader.g()
        val gALLPageInfo = PageInfoAdapter.read(reader, customScalarAdapters)
        return PageInfoData(
            typename = typename!!,
            pagination = gALLPageInfo
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: PageInfoData
    ) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // The pagination fields follow "__typename" in the same object, with no enclosing key.
        PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
    }
}
