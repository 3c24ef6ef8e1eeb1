/*
 * Assembles a MeUser from one JSON object by reading __typename and then handing that same object
 * to seven fragment adapters in turn. Each fragment result is kept in its own MeUser field.
 * Writing emits __typename and then each fragment's fields into one flat object, in the same order
 * as reading.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.MeUser
import app.graphql.response.BadgesAdapter
import app.graphql.response.MembershipWrapperAdapter
import app.graphql.response.SocialMediaAdapter
import app.graphql.response.UserBasicAdapter
import app.graphql.response.UserCoverAdapter
import app.graphql.response.UserProfileAdapter
import app.graphql.response.UserProfileDataAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProfileAdapter : Adapter<MeUser> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MeUser {
        // Stays null unless the object has a __typename key. In that case the !! in the
        // constructor call throws a NullPointerException.
        var typeName__: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName__ = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each reader.rewind() moves the reader back before the next fragment reads. Every fragment
        // reads from the whole object, and no fragment consumes keys the others need.
        reader.rewind()
        // A new fragment read needs its own rewind before it, because the previous read leaves the
        // reader somewhere inside the object.
        val userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        reader.rewind()
        val userCurrent = UserProfileAdapter.read(reader, customScalarAdapters)
        reader.rewind()
        val personalAndProfile =
            UserProfileDataAdapter.readUserProfileData(reader, customScalarAdapters)
        reader.rewind()
        val extendedDetails = UserCoverAdapter.read(reader, customScalarAdapters)
        reader.rewind()
        val socialMedia = SocialMediaAdapter.readSocialMedia(reader, customScalarAdapters)
        reader.rewind()
        val membership =
            MembershipWrapperAdapter.readMembership(reader, customScalarAdapters)
        reader.rewind()
        val badges = BadgesAdapter.fromJson(reader, customScalarAdapters)
        // __typename is the only value here forced to be non-null. Each fragment result goes into
        // its own gQL-prefixed field.
        return MeUser(
            __typename = typeName__!!,
            gQLUserBasic = userBasic,
            gQLUserCurrent = userCurrent,
            gQLUserPersonalAndProfile = personalAndProfile,
            gQLUserExtendedDetails = extendedDetails,
            gQLUserSocialMedia = socialMedia,
            gQLUserMembership = membership,
            gQLUserBadges = badges
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MeUser,
    ) {
        // Writing neither rewinds nor nests: __typename and every fragment's keys land in the
        // current object one after another, so the caller must already have that object open.
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.userBasic)
        UserProfileAdapter.write(writer, customScalarAdapters, value.userCurrent)
        UserProfileDataAdapter.writeUserProfileData(
            writer,
            customScalarAdapters,
            value.personalAndProfile
        )
        UserCoverAdapter.write(writer, customScalarAdapters, value.extendedDetails)
        SocialMediaAdapter.writeSocialMedia(
            writer,
            customScalarAdapters,
            value.socialMedia
        )
        MembershipWrapperAdapter.writeMembership(
            writer,
            customScalarAdapters,
            value.membership
        )
        // Badges come last on write, as on read, so both sides follow the same order.
        BadgesAdapter.toJson(writer, customScalarAdapters, value.badges)
    }
}
