/*
 * Reads and writes an object carrying page-info fields in two passes. fromJson takes __typename,
 * rewinds to the object's start, and has PageInfoAdapter parse the pagination fields from that
 * same object. toJson writes __typename and then the PageInfoAdapter fields into that one object.
 */
package app.graphql.adapter

import app.graphql.operations.PageInfoFragment
import app.graphql.response.PageInfoAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWithFragmentsAdapter : Adapter<PageInfoFragment> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoFragment {
        var __typename: String? = null

        // Fields other than __typename end this first pass; the pagination fields are read in the
        // second pass.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment adapter reads the same object again from its start
        reader.rewind()
        val pagination = PageInfoAdapter.fromJson(reader, customScalarAdapters)

        // __typename is required, and a missing one throws NullPointerException; pagination is the
        // second, positional argument.
        return PageInfoFragment(
            __typename = __typename!!,
            pagination
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoFragment) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        PageInfoAdapter.toJson(writer, customScalarAdapters, value.gQLPagination)
    }
}
