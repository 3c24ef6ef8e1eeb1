/*
 * Converts SocialMedia to and from a JSON object of four optional link strings. fromJson accepts
 * the fields in any order, while toJson writes all four in a fixed order into the object the
 * caller opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SocialLinksAdapter: Adapter<SocialMedia> {
    /**
     * Each entry's position is the index selectName returns and the when in fromJson matches on;
     * reordering the list means renumbering the branches.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "facebook",
        "twitter",
        "website",
        "instagram"
    )
    
    /**
     * Every field is optional, so an empty object yields a SocialMedia with all four links null
     * rather than an error. A link that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialMedia {
        var facebook: String? = null
        var twitter: String? = null
        var website: String? = null
        var instagram: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> facebook = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> twitter = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> website = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> instagram = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SocialMedia(
            facebook = facebook,
            twitter = twitter,
            website = website,
            instagram = instagram
        )
    }

    /**
     * Each name is written unconditionally, so absent links still appear as keys in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialMedia) {
        writer.name("facebook")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.facebook)
        writer.name("twitter")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.twitter)
        writer.name("website")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.website)
        writer.name("instagram")
        Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.instagram)
    }
}
