package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object SubjectAdapter : a_2<Photos2> {
    val typenameList: List<String> = listOf("__typename")

    /**
     * Reads __typename first, then rewinds and reads the page fragment from the same object.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Photos2 {
        var typename: String? = null
        var galleryPhotoList: GalleryPhoto2? = null

        while (true) {
            when (reader.O(typenameList)) {
                // If __typename is absent, the typename!! below throws a NullPointerException.
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment is read again from the start of the object.
        reader.g()
        // galleryPhotoList is typed nullable, although the fragment reader returns a value here.
        galleryPhotoList = PageInfoEdgesAdapter2.readPageInfoEdges(reader, customScalarAdapters)

        return Photos2(
            typename = typename!!,
            galleryPhotoList = galleryPhotoList
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Photos2) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        PageInfoEdgesAdapter2.RESPONSE_NAMES
        PageInfoEdgesAdapter2.writePageInfoEdges(writer, customScalarAdapters, value.galleryPhotoList)
    }
}
