package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Both fields are required: the result is built only when webpUrl and size are both present.
 */
object WebpImageAdapter : a_2<WebpImage> {
    val responseNames = listOf("webpUrl", "size")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): WebpImage {
        var url: String? = null
        var size: Int? = null
        loop@ while (true) {
            when (reader.O(responseNames)) {
                0 -> url = c_2.a.fromJson(reader, customScalarAdapters)
                // size is read with c_2.b, the same adapter toJson uses, so the value round-trips.
                1 -> size = c_2.b.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Throws if either webpUrl or size was absent from the response.
        return WebpImage(url!!, size!!)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: WebpImage) {
        writer.a0("webpUrl")
        c_2.a.toJson(writer, customScalarAdapters, value.webpUrl)
        writer.a0("size")
        c_2.b.toJson(writer, customScalarAdapters, value.size)
    }
}
