package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.operations.MeUser
import app.graphql.response.BadgesAdapter
import app.graphql.response.MembershipWrapperAdapter
import app.graphql.response.SocialMediaAdapter
import app.graphql.response.UserBasicAdapter
import app.graphql.response.UserCoverAdapter
import app.graphql.response.UserProfileAdapter
import app.graphql.response.UserProfileDataAdapter
import json.JsonReader
import json.JsonWriter

object ProfileAdapter : Adapter<MeUser> {
    val RESPONSE_NAMES = listOf(
        "__typename",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): MeUser {
        var typeName__: String? = null
        while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typeName__ = Adapters.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each reader.g() moves the reader back before the next fragment reads. Every fragment
        // reads from the whole object, and no fragment consumes keys the others need.
        reader.g()
        val userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        reader.g()
        val userCurrent = UserProfileAdapter.read(reader, customScalarAdapters)
        reader.g()
        val personalAndProfile =
            UserProfileDataAdapter.readUserProfileData(reader, customScalarAdapters)
        reader.g()
        val extendedDetails = UserCoverAdapter.read(reader, customScalarAdapters)
        reader.g()
        val socialMedia = SocialMediaAdapter.readSocialMedia(reader, customScalarAdapters)
        reader.g()
        val membership =
            MembershipWrapperAdapter.readMembership(reader, customScalarAdapters)
        reader.g()
        val badges = BadgesAdapter.readBadges(reader, customScalarAdapters)
        // The !! fails when __typename is absent. The fragment reads above have already run by
        // then, so their work is thrown away.
        return MeUser(
            typeName = typeName__!!,
            userBasic = userBasic,
            userCurrent = userCurrent,
            personalAndProfile = personalAndProfile,
            extendedDetails = extendedDetails,
            socialMedia = socialMedia,
            membership = membership,
            badges = badges
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: MeUser,
    ) {
        // Write order matches read order. All fragments share one flat object, so a key written by
        // two fragments would appear twice.
        writer.a0("__typename")
        Adapters.a.toJson(writer, customScalarAdapters, value.typeName)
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
        BadgesAdapter.writeBadges(writer, customScalarAdapters, value.badges)
    }
}
