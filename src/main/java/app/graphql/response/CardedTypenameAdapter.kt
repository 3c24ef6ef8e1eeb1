package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Reads a "__typename" field, then hands the same object to PhotoLargeCoverAdapter for the
 * fragment fields.
 */
object CardedTypenameAdapter : a_2<PhotoCover2> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PhotoCover2 {
        var typename: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinds the reader so the fragment adapter sees the object from the start, including
        // fields skipped here.
        reader.g()
        val gQLPhotoLargeCover = PhotoLargeCoverAdapter.fromReader(reader, customScalarAdapters)
        // Throws if "__typename" never appeared, since typename is required.
        return PhotoCover2(
            typename = typename!!,
            gQLPhotoLargeCover = gQLPhotoLargeCover
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PhotoCover2) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        PhotoLargeCoverAdapter.writeTo(
            writer,
            customScalarAdapters,
            value.gQLPhotoLargeCover
        )
    }
}
