/*
 * Maps a UserDetails object between JSON and Kotlin in three passes over the same object. fromJson
 * reads six plain fields, then rewinds for SocialMediaAdapter.readSocialMedia and rewinds again
 * for UserProfileDataAdapter.readUserProfileData. toJson writes the six fields and then lets the
 * two fragment writers add theirs to the same object. The rewind before each fragment is what lets
 * every pass see the whole object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UserDetails
import app.graphql.response.SocialMediaAdapter
import app.graphql.response.UserProfileDataAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UserAdapter2 : Adapter<UserDetails> {
    /**
     * selectName returns the position of the name in this list, so the when branches 0 to 5 must
     * follow this exact order; inserting a name shifts every later branch.
     */
    private val RESPONSE_NAMES = listOf("__typename", "firstName", "lastName", "legacyId", "gdprAcceptanceTimestamp", "username")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserDetails {
        var __typename: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var legacyId: String? = null
        var gdprAcceptanceTimestamp: String? = null
        var username: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                // The fields read with scalarAdapter are the ones left nullable in UserDetails,
                // and the stringAdapter ones are the ones forced with !! below.
                1 -> firstName = Adapters.scalarAdapter.fromJson(reader, customScalarAdapters)
                2 -> lastName = Adapters.scalarAdapter.fromJson(reader, customScalarAdapters)
                3 -> legacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                4 -> gdprAcceptanceTimestamp = Adapters.scalarAdapter.fromJson(reader, customScalarAdapters)
                5 -> username = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // each fragment reads the same object again from its start
        reader.rewind()
        val socialMedia = SocialMediaAdapter.readSocialMedia(reader, customScalarAdapters)
        // Without this second rewind, the profile fragment would start where the social media pass
        // stopped rather than at the start of the object.
        reader.rewind()
        val userProfile = UserProfileDataAdapter.readUserProfileData(reader, customScalarAdapters)
        // If any of __typename, legacyId or username is missing, its !! throws
        // NullPointerException; firstName, lastName and gdprAcceptanceTimestamp may be null.
        return UserDetails(
            __typename = __typename!!,
            firstName = firstName,
            lastName = lastName,
            legacyId = legacyId!!,
            gdprAcceptanceTimestamp = gdprAcceptanceTimestamp,
            username = username!!,
            gQLUserSocialMedia = socialMedia,
            gQLUserPersonalAndProfile = userProfile
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserDetails) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("firstName")
        Adapters.scalarAdapter.toJson(writer, customScalarAdapters, value.firstName)
        writer.name("lastName")
        Adapters.scalarAdapter.toJson(writer, customScalarAdapters, value.lastName)
        writer.name("legacyId")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
        writer.name("gdprAcceptanceTimestamp")
        Adapters.scalarAdapter.toJson(writer, customScalarAdapters, value.gdprAcceptanceTimestamp)
        writer.name("username")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.username)
        SocialMediaAdapter.writeSocialMedia(writer, customScalarAdapters, value.gQLUserSocialMedia)
        UserProfileDataAdapter.writeUserProfileData(writer, customScalarAdapters, value.userProfile)
    }
}
