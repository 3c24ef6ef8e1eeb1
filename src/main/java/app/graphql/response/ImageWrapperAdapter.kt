package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import app.graphql.response.PhotoAdapter4 as PhotoCoverRefAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Extracts __typename, then rewinds and lets PhotoCoverRefAdapter read the whole object again.
 */
object ImageWrapperAdapter : a_2<PhotoCoverRef> {

    val responseNames = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): PhotoCoverRef {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typeName = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind so the fragment adapter reads the same object again
        reader.rewind()
        val photoCover = PhotoCoverRefAdapter.fromJson(reader, customScalarAdapters)
        // The !! on both values means a missing __typename or a null fragment result throws
        // instead of yielding a partial object.
        return PhotoCoverRef(typeName!!, photoCover!!)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: PhotoCoverRef) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        PhotoCoverRefAdapter.write(writer, customScalarAdapters, value.gQLPhotoCover)
    }
}
