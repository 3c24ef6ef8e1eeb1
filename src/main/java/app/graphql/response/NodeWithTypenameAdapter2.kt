package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object NodeWithTypenameAdapter2 : a_2<PhotoInfo> {
    val RESPONSE_NAMES =
        listOf("__typename")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): PhotoInfo {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so the fragment fields are read from the same object.
        reader.rewind()
        val photoCover = PhotoAdapter4.readPhoto(reader, customScalarAdapters)
        // Throws if the response had no __typename, since typename is required here.
        return PhotoInfo(
            __typename = typename!!,
            gQLPhotoCover = photoCover
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: PhotoInfo,
    ) {
        value as PhotoInfo
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        PhotoAdapter4.writePhoto(
            writer,
            customScalarAdapters,
            value.photoCover
        )
    }
}
