package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.PageInfo8
import app.graphql.response.PageInfoAdapter
import json.JsonReader
import json.JsonWriter

object PageInfoAdapter3 : Adapter<PageInfo8> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PageInfo8 {
        var typename__: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename__ = Adapters.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Moves the reader back so PageInfoAdapter.read sees every field, including any that came
        // before __typename.
        reader.g()
        val pagination = PageInfoAdapter.read(reader, customScalarAdapters)
        // Throws NullPointerException when the object had no __typename.
        return PageInfo8(
            typename_ = typename__!!,
            pagination = pagination
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PageInfo8,
    ) {
        writer.a0("__typename")
        Adapters.a.toJson(writer, customScalarAdapters, value.typename_)
        PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
    }
}
