/*
 * Converts a PhotoPrivacyInfo. The first pass reads __typename and the optional privacy enum, then
 * the reader is rewound so PhotoAdapter2.readPhoto can parse the photo fields from the start of
 * the same object. toJson writes __typename and privacy, then hands the same open object to
 * PhotoAdapter2.writePhoto for the photo fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter

object PhotoPrivacyAdapter : Adapter<PhotoPrivacyInfo> {
    val RESPONSE_NAMES = listOf(
        "__typename",
        "privacy"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.graphql.response.PhotoPrivacyInfo {
        var __typename: String? = null
        var privacy: PhotoPrivacy? = null
        while (true) {
            // Index 0 is __typename and index 1 is privacy. Names the photo reader needs are
            // passed over here and picked up after the rewind.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.string.fromJson(reader, customScalarAdapters)
                1 -> privacy = Adapters.nullable(PhotoPrivacy_ResponseAdapter).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Read the same object again for the photo fragment fields
        reader.rewind()
        val photoBasic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
        // __typename is required through !!, while privacy stays null when the object has no
        // privacy field.
        return PhotoPrivacyInfo(
            __typename = __typename!!,
            privacy = privacy,
            photoBasic = photoBasic
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.graphql.response.PhotoPrivacyInfo) {
        writer.name("__typename")
        Adapters.string.toJson(writer, customScalarAdapters, value.__typename)

        writer.name("privacy")
        Adapters.nullable(PhotoPrivacy_ResponseAdapter).toJson(writer, customScalarAdapters, value.privacy)
        val photoBasic = value.photoBasic
        PhotoAdapter2.writePhoto(writer, customScalarAdapters, photoBasic)
    }
}
