package app.graphql.adapter

import app.graphql.operations.PhotoBasicData
import app.graphql.response.PhotoAdapter2
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object TypedPhotoAdapter : a_2<PhotoBasicData> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PhotoBasicData {
        // Only __typename is read in the loop; the remaining fields are read afterwards from the
        // same object.
        var typeName: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // reader.rewind() runs before readPhoto so the fields after __typename can be read again from
        // the same object by PhotoAdapter2.
        reader.rewind()
        val timeline = app.graphql.response.PhotoAdapter2.readPhoto(reader, customScalarAdapters)

        // Throws if __typename never appeared.
        return PhotoBasicData(__typename = typeName!!, gQLPhotoBasic = timeline)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PhotoBasicData) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        // Writes the photo fields into the same object right after __typename, with no extra
        // nesting.
        app.graphql.response.PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
    }
}
