package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2
import app.graphql.response.GalleryPhotoList as GalleryPhoto2

object SubjectAdapter : a_2<Photos2> {
    val typenameList: List<String> = listOf("__typename")

    /**
     * Reads __typename first, then rewinds and reads the page fragment from the same object.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Photos2 {
        var typename: String? = null
        var galleryPhotoList: GalleryPhoto2? = null

        while (true) {
            when (reader.selectName(typenameList)) {
                // If __typename is absent, the typename!! below throws a NullPointerException.
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment is read again from the start of the object.
        reader.rewind()
        // galleryPhotoList is typed nullable, although the fragment reader returns a value here.
        galleryPhotoList = PageInfoEdgesAdapter2.readPageInfoEdges(reader, customScalarAdapters)

        return Photos2(
            typename = typename!!,
            galleryPhotoList = galleryPhotoList
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Photos2) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        PageInfoEdgesAdapter2.RESPONSE_NAMES
        PageInfoEdgesAdapter2.writePageInfoEdges(writer, customScalarAdapters, value.galleryPhotoList)
    }
}
