/*
 * Decodes an object that carries a __typename plus photo fragment fields into ProfileWithTypename.
 * fromJson scans for __typename, rewinds, and lets PhotoBasicWithLicensingAdapter read the rest of
 * the same object. toJson writes the typename and then delegates, so both parts share one flat
 * JSON object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FragmentWithTypenameAdapter : Adapter<ProfileWithTypename> {
    val RESPONSE_NAMES =
        listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): ProfileWithTypename {
        var typename: String? = null
        // This loop may advance past the fragment's keys, which is why the rewind below must come
        // before the fragment read.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewind so the fragment fields are read from the same object.
        reader.rewind()
        val photo = PhotoBasicWithLicensingAdapter.read(reader, customScalarAdapters)
        // If __typename never appeared, typename!! throws NullPointerException.
        return ProfileWithTypename(
            typename = typename!!,
            photo = photo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ProfileWithTypename,
    ) {
        value as ProfileWithTypename
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PhotoBasicWithLicensingAdapter.write(writer, customScalarAdapters, value.photo)
    }
}
