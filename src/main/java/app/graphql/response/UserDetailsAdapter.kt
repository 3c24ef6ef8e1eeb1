/*
 * Decodes and encodes a GQLUser, whose parts are spread across one shared JSON object. Decoding
 * reads __typename, then rewinds the reader before every part so each part adapter parses the
 * whole object from its start. The basic part is always read. Ten further parts are read only when
 * the "userDetails" variable evaluates true in the operation's adapter context. Encoding writes
 * __typename and the basic part, then each optional part that is non-null, in the same order as
 * decoding.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.variable
import app.graphql.response.GQLUser as GqlUser
import app.graphql.response.GQLUserPersonalAndProfile as UserPersonalAndProfile

object UserDetailsAdapter : Adapter<GqlUser> {
    val FIELD_NAMES = listOf(
        "__typename",
    )
    
    /**
     * The rewinds here need a buffered reader over this object, such as the one the obj(true)
     * wrapper provides. The __typename field must be present, or the non-null assertion on the
     * result throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GqlUser {
        var _typename: String? = null
        while (true) {
            // Any index other than 0 ends the loop, so this loop only extracts __typename.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This rewind comes before UserBasicAdapter reads, because the loop above has already
        // consumed fields.
        reader.rewind()

        val _basic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        
        var _current: UserCurrent? = null
        // The same condition is checked for all ten optional parts, so for a given set of
        // variables either all of them are read or none are. For example, with userDetails false,
        // the result has only the typename and basic part set, and the other ten stay null. Each
        // of those parts also skips its rewind.
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            // Every conditional read rewinds first, because the previous part adapter left the
            // reader at the end of the object.
            reader.rewind()
            _current = UserProfileAdapter.read(reader,customScalarAdapters)
        }
        var _followers: UserFollowers? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _followers = FollowedByAdapter.fromJson(reader, customScalarAdapters)
        }
        var _following: GQLUserFollowing? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _following = FollowingAdapter.readFollowing(reader, customScalarAdapters)
        }
        var _personalAndProfile: UserPersonalAndProfile? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _personalAndProfile = UserProfileDataAdapter.readUserProfileData(reader, customScalarAdapters)
        }
        var _extendedDetails: UserExtendedDetails? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _extendedDetails = UserCoverAdapter.read(reader, customScalarAdapters)
        }
        var _socialMedia: UserSocialMedia? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _socialMedia = SocialMediaAdapter.readSocialMedia(reader, customScalarAdapters)
        }
        var _membership: UserMembership? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _membership = MembershipWrapperAdapter.readMembership(reader, customScalarAdapters)
        }
        var _badges: UserBadges? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _badges = BadgesAdapter.fromJson(reader, customScalarAdapters)
        }
        var _photoStats: UserPhotoStats? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _photoStats = PhotoStatsAdapter.readPhotoStats(reader, customScalarAdapters)
        }
        var _profileTabs: UserProfileTabs? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _profileTabs = ProfileTabsAdapter.readProfileTabs(reader, customScalarAdapters)
        }
        // The typename read at the start is asserted non-null here, so a response without
        // __typename fails at this point, after all the parts have been read.
        return GqlUser(
            __typename = _typename!!,
            gQLUserBasic = _basic,
            gQLUserCurrent = _current,
            gQLUserFollowers = _followers,
            gQLUserFollowing = _following,
            gQLUserPersonalAndProfile = _personalAndProfile,
            gQLUserExtendedDetails = _extendedDetails,
            gQLUserSocialMedia = _socialMedia,
            gQLUserMembership = _membership,
            gQLUserBadges = _badges,
            gQLUserPhotoStats = _photoStats,
            gQLUserProfileTabs = _profileTabs,
        )
    }
    
    /**
     * Writes into an object the caller has already opened. This method does not evaluate
     * userDetails again; a part is written only if it is non-null. A value decoded with the
     * variable false therefore writes just __typename and the basic part.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GqlUser) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.gQLUserBasic)
        // Null parts are left out entirely rather than written as JSON null.
        value.gQLUserCurrent?.let { UserProfileAdapter.write(writer, customScalarAdapters, it) }
        value.gQLUserFollowers?.let { FollowedByAdapter.toJson(writer, customScalarAdapters, it) }
        value.gQLUserFollowing?.let { FollowingAdapter.writeFollowing(writer, customScalarAdapters, it) }
        value.gQLUserPersonalAndProfile?.let { UserProfileDataAdapter.writeUserProfileData(writer, customScalarAdapters, it) }
        value.gQLUserExtendedDetails?.let { UserCoverAdapter.write(writer, customScalarAdapters, it) }
        value.gQLUserSocialMedia?.let { SocialMediaAdapter.writeSocialMedia(writer, customScalarAdapters, it) }
        value.gQLUserMembership?.let { MembershipWrapperAdapter.writeMembership(writer, customScalarAdapters, it) }
        value.gQLUserBadges?.let { BadgesAdapter.toJson(writer, customScalarAdapters, it) }
        value.gQLUserPhotoStats?.let { PhotoStatsAdapter.writePhotoStats(writer, customScalarAdapters, it) }
        value.gQLUserProfileTabs?.let { ProfileTabsAdapter.writeProfileTabs(writer, customScalarAdapters, it) }
    }
}
