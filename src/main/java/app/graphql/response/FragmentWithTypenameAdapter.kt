package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

/**
 * Reads __typename first and then reads the photo fields from the same JSON object.
 */
object FragmentWithTypenameAdapter : a_2<ProfileWithTypename> {
    val RESPONSE_NAMES =
        listOf("__typename")

    override fun fromJson(
        reader: d_2,
        customScalarAdapters: n_2
    ): ProfileWithTypename {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so the fragment fields are read from the same object.
        reader.rewind()
        val photo = PhotoBasicWithLicensingAdapter.read(reader, customScalarAdapters)
        // typename must be present in the response or this throws.
        return ProfileWithTypename(
            typename = typename!!,
            photo = photo
        )
    }

    override fun toJson(
        writer: e_2,
        customScalarAdapters: n_2,
        value: ProfileWithTypename,
    ) {
        value as ProfileWithTypename
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        PhotoBasicWithLicensingAdapter.write(writer, customScalarAdapters, value.photo)
    }
}
