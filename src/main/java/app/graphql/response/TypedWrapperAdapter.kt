package app.graphql.response

object TypedWrapperAdapter : u1.a_2<PageInfo> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: y1.d_2, customScalarAdapters: u1.n_2): PageInfo {
        var typename: String? = null
        while (true) {
            when (reader.O(TYPENAME_FIELDS)) {
                0 -> typename = u1.c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.g()
        val pagination = PageInfoAdapter.read(reader, customScalarAdapters)
        return PageInfo(
            typename = typename!!,
            pagination = pagination
        )
    }

    override fun toJson(writer: y1.e_2, customScalarAdapters: u1.n_2, value: PageInfo) {
        writer.a0("__typename")
        u1.c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // Reading fieldNames here has no effect on the output.
        PageInfoAdapter.fieldNames
        PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
    }
}
