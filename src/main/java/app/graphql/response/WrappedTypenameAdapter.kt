package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * Wraps the pagination fragment together with the typename.
 */
object WrappedTypenameAdapter : Adapter<PageInfo11> {
    val responseNames = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfo11 {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typeName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    // Rewinds so PageInfoAdapter reads the object again from its start.
                    reader.g()
                    val gQLPagination = PageInfoAdapter.read(reader, customScalarAdapters)
                    // Throws NullPointerException if __typename was never seen.
                    return PageInfo11(
                            typeName = typeName!!,
                            gQLPagination = gQLPagination)
                }
            }
        }
    }

    /**
     * Writes __typename, then the pagination fields into the same object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfo11) {
        writer.a0("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        PageInfoAdapter.write(writer, customScalarAdapters, value.gQLPagination)
    }
}
