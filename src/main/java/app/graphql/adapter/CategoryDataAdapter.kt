package app.graphql.adapter

import app.graphql.operations.GetTopCategory
import app.graphql.response.GalleryCardAdapter
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object CategoryDataAdapter : a_2<GetTopCategory> {
    /**
     * The same two-pass pattern: __typename first, then a rewind so GalleryCardAdapter sees the
     * whole object.
     */
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): GetTopCategory {
        var _typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> _typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // back to the start of the object so the fragment reads its own fields
        reader.g()
        // Reads from the rewound position, not from where the typename loop stopped.
        val category = GalleryCardAdapter.readGalleryFields(
            reader,
            customScalarAdapters
        )
        return GetTopCategory(
            typename = _typename!!,
            category = category
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: GetTopCategory) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        val _category = value.category
        GalleryCardAdapter.writeGalleryFields(writer, customScalarAdapters, _category)
    }
}
