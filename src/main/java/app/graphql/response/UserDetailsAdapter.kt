package app.graphql.response

import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.variable

/**
 * Builds a GqlUser from one JSON object. Each fragment adapter rereads that same object after a
 * rewind.
 */
object UserDetailsAdapter : Adapter<GqlUser> {
    val FIELD_NAMES = listOf(
        "__typename",
    )
    
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GqlUser {
        // __typename is required. A response without it fails at the !! below.
        var _typename: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This rewind and the ones below only work on a reader that can return to the start of the
        // object, for example one wrapped with obj(true) by the caller.
        reader.rewind()

        // The basic fragment is always read, whatever the variables are.
        val _basic = UserBasicAdapter.fromJson(reader, customScalarAdapters)
        
        var _current: UserCurrent? = null
        // Each optional fragment below is read only when the "userDetails" variable evaluates to
        // true. Otherwise it stays null. The condition is evaluated again before every fragment.
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            // The previous fragment adapter consumed the object, so the reader must be rewound
            // before each new read.
            reader.rewind()
            _current = UserProfileAdapter.fromJson(reader,customScalarAdapters)
        }
        var _followers: UserFollowers? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _followers = FollowedByAdapter.fromJson(reader, customScalarAdapters)
        }
        var _following: GQLUserFollowing? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _following = FollowingAdapter.fromJson(reader, customScalarAdapters)
        }
        var _personalAndProfile: UserPersonalAndProfile? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _personalAndProfile = UserProfileDataAdapter.fromJson(reader, customScalarAdapters)
        }
        var _extendedDetails: UserExtendedDetails? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _extendedDetails = UserCoverAdapter.fromJson(reader, customScalarAdapters)
        }
        var _socialMedia: UserSocialMedia? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _socialMedia = SocialMediaAdapter.fromJson(reader, customScalarAdapters)
        }
        var _membership: UserMembership? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _membership = MembershipWrapperAdapter.fromJson(reader, customScalarAdapters)
        }
        var _badges: UserBadges? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _badges = BadgesAdapter.fromJson(reader, customScalarAdapters)
        }
        var _photoStats: UserPhotoStats? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _photoStats = PhotoStatsAdapter.fromJson(reader, customScalarAdapters)
        }
        var _profileTabs: UserProfileTabs? = null
        if (variable("userDetails").evaluate(customScalarAdapters.adapterContext.variables(), null, customScalarAdapters.adapterContext, null)) {
            reader.rewind()
            _profileTabs = ProfileTabsAdapter.fromJson(reader, customScalarAdapters)
        }
        // If __typename was absent this throws a NullPointerException, not a parse error.
        return GqlUser(
            typename = _typename!!,
            basic = _basic,
            current = _current,
            followers = _followers,
            following = _following,
            personalAndProfile = _personalAndProfile,
            extendedDetails = _extendedDetails,
            socialMedia = _socialMedia,
            membership = _membership,
            badges = _badges,
            photoStats = _photoStats,
            profileTabs = _profileTabs,
        )
    }
    
    /**
     * Fragments write their fields into the same object after __typename. A null fragment adds no
     * fields at all.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GqlUser) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        UserBasicAdapter.toJson(writer, customScalarAdapters, value.basic)
        value.current?.let { UserProfileAdapter.toJson(writer, customScalarAdapters, it) }
        value.followers?.let { FollowedByAdapter.toJson(writer, customScalarAdapters, it) }
        value.following?.let { FollowingAdapter.toJson(writer, customScalarAdapters, it) }
        value.personalAndProfile?.let { UserProfileDataAdapter.toJson(writer, customScalarAdapters, it) }
        value.extendedDetails?.let { UserCoverAdapter.toJson(writer, customScalarAdapters, it) }
        value.socialMedia?.let { SocialMediaAdapter.toJson(writer, customScalarAdapters, it) }
        value.membership?.let { MembershipWrapperAdapter.toJson(writer, customScalarAdapters, it) }
        value.badges?.let { BadgesAdapter.toJson(writer, customScalarAdapters, it) }
        value.photoStats?.let { PhotoStatsAdapter.toJson(writer, customScalarAdapters, it) }
        value.profileTabs?.let { ProfileTabsAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
