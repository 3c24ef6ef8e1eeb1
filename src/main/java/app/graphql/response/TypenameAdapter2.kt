package app.graphql.response

object TypenameAdapter2 : u1.a_2<ContentStream> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: y1.d_2, customScalarAdapters: u1.n_2): ContentStream {
        var typename: String? = null
        while (true) {
            when (reader.O(TYPENAME_FIELDS)) {
                0 -> typename = u1.c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.g()
        val gQLContentStream = ContentStreamItemAdapter.read(reader, customScalarAdapters)
        // typename must be present or this throws.
        return ContentStream(
            typename = typename!!,
            gQLContentStream = gQLContentStream
        )
    }

    override fun toJson(writer: y1.e_2, customScalarAdapters: u1.n_2, value: ContentStream) {
        writer.a0("__typename")
        u1.c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // This expression is evaluated and discarded; it writes nothing.
        ContentStreamItemAdapter.RESPONSE_NAMES
        ContentStreamItemAdapter.write(writer, customScalarAdapters, value.gQLContentStream)
    }
}
