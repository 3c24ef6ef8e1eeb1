package app.graphql.adapter

import app.graphql.operations.PageInfoFragment
import app.graphql.response.PageInfoAdapter
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.StringAdapter
import y1.JsonReader
import y1.JsonWriter

object TypenameWithFragmentsAdapter : Adapter<PageInfoFragment> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoFragment {
        var __typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        // The fragment's fields are read from the same object after the rewind, so both reads see
        // one JSON object.
        val pagination = PageInfoAdapter.read(reader, customScalarAdapters)

        return PageInfoFragment(
            typename = __typename!!,
            pagination
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoFragment) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The fragment's fields go into the same object right after "__typename", not under a
        // nested key.
        PageInfoAdapter.write(writer, customScalarAdapters, value.pagination)
    }
}
