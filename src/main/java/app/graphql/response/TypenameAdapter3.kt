package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads "__typename", rewinds, then lets PhotoReleaseAdapter read its fields from the same object.
 */
object TypenameAdapter3 : a_2<ModelRelease3> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): ModelRelease3 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without this rewind the fragment adapter would start mid-object and miss fields.
        reader.rewind()

        val photoRelease = PhotoReleaseAdapter.read(reader, customScalarAdapters)

        // Throws if "__typename" was absent.
        return ModelRelease3(
            typename = typename!!,
            gQLPhotoRelease = photoRelease
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: ModelRelease3) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        PhotoReleaseAdapter.write(writer, customScalarAdapters, value.gQLPhotoRelease)
    }
}
