package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * Builds Node4 from a typename plus two user fragments read from one object.
 */
object PhotoCardAdapter : Adapter<Node4> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node4 {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    // Each fragment reader starts from a rewound reader, because both read
                    // overlapping fields of the same object.
                    reader.g()
                    val gQLUserBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
                    reader.g()
                    val gQLUserFollowers = FollowedByAdapter.readFollowedBy(reader, customScalarAdapters)
                    // Throws if __typename is absent.
                    return Node4(
                            typeName = typeName!!,
                            gQLUserBasic = gQLUserBasic,
                            gQLUserFollowers = gQLUserFollowers)
                }
            }
        }
    }

    /**
     * Both fragments write into the current object, so their keys end up merged.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node4) {
        writer.a0("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.gQLUserBasic)
        FollowedByAdapter.writeFollowedBy(writer, customScalarAdapters, value.gQLUserFollowers)
    }
}
