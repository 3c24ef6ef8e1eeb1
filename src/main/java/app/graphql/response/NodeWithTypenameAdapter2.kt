package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object NodeWithTypenameAdapter2 : a_2<Any?> {
    val RESPONSE_NAMES =
        listOf("__typename")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): Any {
        var typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so the fragment fields are read from the same object.
        reader.g()
        val photoCover = PhotoAdapter4.readPhoto(reader, customScalarAdapters)
        // Throws if the response had no __typename, since typename is required here.
        return PhotoInfo(
            typename = typename!!,
            photoCover = photoCover
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: Any?,
    ) {
        value as PhotoInfo
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        PhotoAdapter4.writePhoto(
            writer,
            customScalarAdapters,
            value.photoCover
        )
    }
}
