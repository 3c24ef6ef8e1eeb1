package app.graphql.adapter

import app.graphql.operations.ShortlistedPhotos
import app.graphql.response.ConnectionAdapter6
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Adapter for ShortlistedPhotos: a typename followed by the fields that ConnectionAdapter6
 * handles.
 */
object ResourceNodeAdapter : a_2<ShortlistedPhotos> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): ShortlistedPhotos {
        var typename: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Called between the typename loop and the connection read.
        reader.rewind()
        val photosList = ConnectionAdapter6.readConnection(reader, customScalarAdapters)

        // A missing typename throws, but only after the connection fields have been read.
        checkNotNull(
            typename,
        )
        return ShortlistedPhotos(
            __typename = typename,
            gQLPhotosList = photosList,
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: ShortlistedPhotos,
    ) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        // Written after "__typename", matching the order in which fromJson reads.
        ConnectionAdapter6.writeConnection(writer, customScalarAdapters, value.gQLPhotosList)
    }
}
