package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object IdBlockedAdapter : a_2<CreatedBy> {
    val RESPONSE_NAMES = listOf("id", "isBlockedByMe")

    /**
     * isBlockedByMe is optional; id is required.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): CreatedBy {
        var id: String? = null
        var isBlockedByMe: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = c_2.a.fromJson(reader, customScalarAdapters)
                1 -> isBlockedByMe = c_2.i.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id!! throws when the response has no "id" field.
        return CreatedBy(
            id = id!!,
            isBlockedByMe = isBlockedByMe
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: CreatedBy) {
        writer.name("id")
        c_2.a.toJson(writer, customScalarAdapters, value.id)

        writer.name("isBlockedByMe")
        c_2.i.toJson(writer, customScalarAdapters, value.isBlockedByMe)
    }
}
