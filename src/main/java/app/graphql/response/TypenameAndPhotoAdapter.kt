package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

@Suppress("ktlint:standard:filename")
object TypenameAndPhotoAdapter : a_2<NodePhotoCover> {

    @JvmField
    val typenameKeys: List<String> =
        listOf("__typename")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): NodePhotoCover {
        // The typename must be present in the input, because the not-null assertion below throws
        // if the key never appears.
        var typename: String? = null
        while (true) {
            when (reader.selectName(typenameKeys)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The reader is rewound so that PhotoAdapter4 can read its own fields from the same
        // object.
        reader.rewind()
        val gALLPhoto = PhotoAdapter4.readPhoto(reader, customScalarAdapters)
        return NodePhotoCover(
            __typename = typename!!,
            gQLPhotoCover = gALLPhoto
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: NodePhotoCover
    ) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        // No field name is written here, so the photo fields are merged into the same object after
        // "__typename".
        PhotoAdapter4.writePhoto(writer, customScalarAdapters, value.gQLPhotoCover)
    }
}
