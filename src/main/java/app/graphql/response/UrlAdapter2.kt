package app.graphql.response

object UrlAdapter2 : u1.a_2<Image> {
    val URL_FIELDS = listOf("url")

    /**
     * Reads keys until O returns an index outside URL_FIELDS, then stops.
     */
    override fun fromJson(reader: y1.d_2, customScalarAdapters: u1.n_2): Image {
        var url: String? = null
        while (true) {
            when (reader.O(URL_FIELDS)) {
                0 -> url = u1.c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // url is required; if the object has no "url" key the loop ends with it null and this
        // throws.
        return Image(
            url = url!!
        )
    }

    override fun toJson(writer: y1.e_2, customScalarAdapters: u1.n_2, value: Image) {
        writer.a0("url")
        u1.c_2.a.toJson(writer, customScalarAdapters, value.url)
    }
}
