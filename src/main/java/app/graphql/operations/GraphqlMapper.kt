/*
 * Converts Apollo GraphQL response fragments into the app's domain models (users, photos,
 * comments, galleries, quests, mood galleries, stories, licensing data) and into paged result
 * wrappers. The list-taking mappers toUser, toPhoto, toComment and toGallery accept several
 * fragments of one entity. They dispatch each fragment by its runtime type and feed all of them
 * into a single builder, so a fragment later in the list makes the last setter call for any field
 * it shares with an earlier one. Composite mappers such as toPhotoFromNode, toStoryFromNode and
 * the paged-result functions unwrap edges and nested fragments and call back into those mappers.
 * toPageInfoPair turns a Pagination fragment into a has-more flag and a cursor. The object holds
 * no state between calls.
 */
package app.graphql.operations

import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.graphql.type.UserType
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.CommentCaptchaInfo
import com.ixnoto.core.models.CommentsResult
import com.ixnoto.core.models.Equipment
import com.ixnoto.core.models.GalleriesResult
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.ImageData
import com.ixnoto.core.models.LicensingPhoto
import com.ixnoto.core.models.LicensingPhotoFeedback
import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.core.models.ModelReleaseMetadata
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoBuilder
import com.ixnoto.core.models.PhotosResult
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.QuestTopic
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.Tab
import com.ixnoto.core.models.User
import com.ixnoto.core.models.UserBuilder
import com.ixnoto.core.models.UsersResult
import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import app.graphql.response.CardUser
import app.graphql.response.CommentBasic
import app.graphql.response.CommentExtended
import app.graphql.response.CommentsList
import app.graphql.response.GalleriesList
import app.graphql.response.GalleryBasic
import app.graphql.response.GalleryBasicUser
import app.graphql.response.GalleryCard
import app.graphql.response.GalleryExtended
import app.graphql.response.GalleryPhotoList
import app.graphql.response.GQLPhotoLikedByUsersList
import app.graphql.response.GQLStory
import app.graphql.response.GQLStoryCard
import app.graphql.response.GQLUserFollowing
import app.graphql.response.ImageSize
import app.graphql.response.LicensingPhoto2
import app.graphql.response.ModelRelease2
import app.graphql.response.MoodGalleryCard
import app.graphql.response.Pagination
import app.graphql.response.Photo2
import app.graphql.response.GQLPhotoBasic as PhotoBasic
import app.graphql.response.PhotoBasicWithLicensing
import app.graphql.response.PhotoCard
import app.graphql.response.PhotoCover3
import app.graphql.response.PhotoExtended
import app.graphql.response.PhotoLargeCover
import app.graphql.response.PhotosList
import app.graphql.response.QuestCard
import app.graphql.response.QuestTopic2
import app.graphql.response.UserBadges
import app.graphql.response.GQLUserBasic as UserBasic
import app.graphql.response.GQLUserCard as UserCard
import app.graphql.response.UserCurrent
import app.graphql.response.GQLUser as UserDetails
import app.graphql.response.UserFollowers
import app.graphql.response.UserMembership
import app.graphql.response.GQLUserPersonalAndProfile as UserNode3
import app.graphql.response.UserPhotoStats
import app.graphql.response.UserProfileTabs
import app.graphql.response.UserExtendedDetails as UserSetting
import app.graphql.response.UserSocialMedia
import app.graphql.response.UsersList
import app.feed.images.DateFormats
import app.feed.images.PhotoCategoryMapper
import java.util.concurrent.TimeUnit

/**
 * Maps GraphQL response data to domain models.
 */
object GraphqlMapper {

    // =====================================================================
    // USER
    // =====================================================================

    /**
     * Fills the user builder in-place from a CardUser.
     */
    fun fillUserFromNode(node: CardUser, builder: UserBuilder) {
        // Takes the URL of the first avatar image. A missing avatar, a missing image list or an
        // empty list all give an empty string rather than null.
        val avatarUrl = node.avatar?.images?.firstOrNull()?.url ?: ""
        // ADMIN, ALUMNUS and AMBASSADOR each get their own integer code, and every other user
        // type, including unknown ones, becomes 0. The same mapping appears in toUser, toPhoto,
        // fillPhotoFields, toGallery and toStory, so a change here has to be made in each of them.
        val userType = when (node.userType) {
            UserType.ADMIN -> 9
            UserType.ALUMNUS -> 13
            UserType.AMBASSADOR -> 10
            else -> 0
        }
        // upgradeStatus is set only when membership is present. With a null membership no call is
        // made, so a value from an earlier fragment stands. For example, tier PRO gives 3, AWESOME
        // gives 2 and any other tier gives 0.
        node.membership?.let {
            val upgradeStatus = when (it.tier) {
                MembershipTier.AWESOME -> 2
                MembershipTier.PRO -> 3
                else -> 0
            }
            builder.upgradeStatus(upgradeStatus)
        }

        // Null booleans from the response default to false. displayName and active are passed
        // through as they come.
        builder
            .id(node.id.toInt())
            .displayName(node.displayName)
            .avatarUrl(avatarUrl)
            .blocking(node.blockedByMe ?: false)
            .following(node.followedBy?.isFollowedByMe ?: false)
            .active(node.active)
            .userType(userType)
            .crownFlag(node.crownFlag ?: false)
    }

    /**
     * Merges every known user fragment of the list into one User.
     */
    fun toUser(nodes: List<ResponseData?>?): User? {
        // Null or empty input returns null. A non-empty list that holds only nulls still passes
        // this check and reaches build() with no setter called.
        if (nodes.isNullOrEmpty()) return null
        val builder = User.builder()
        // Fragments are applied in list order to one shared builder, so when two fragments set the
        // same field, the later fragment's call is the final one. Fragment types that match no
        // branch are ignored.
        nodes.filterNotNull().forEach { node ->
            when (node) {
                is CardUser -> {
                    // used as leaf in UserCard → photographer.cardUser
                    fillUserFromNode(node, builder)
                }
                is UserCard -> {
                    // The nested CardUser is filled first, so the setters further down this branch
                    // run after it. Those include the large-avatar avatarUrl and the location
                    // fields.
                    val p = node.photographer
                    val card = p.cardUser
                    fillUserFromNode(card, builder)
                    // ensure membership populated if present at this level too
                    p.membership?.let {
                        // Uses the same tier codes as fillUserFromNode. Because this runs after
                        // that call, the photographer-level membership makes the last
                        // upgradeStatus call when both levels carry one.
                        val tier = when (it.tier) {
                            MembershipTier.AWESOME -> 2
                            MembershipTier.PRO -> 3
                            else -> 0
                        }
                        builder.upgradeStatus(tier)
                    }
                    // When the large avatar is absent, an empty string is still passed to
                    // avatarUrl below. That last call therefore carries "" even if the card avatar
                    // had a URL.
                    val largeAvatarUrl = node.photographer.largeAvatar?.images?.firstOrNull()?.url ?: ""
                    val photos = ArrayList<Photo>()
                    // Each cover edge is converted through toPhoto as a one-element list. Null
                    // edges, nodes or covers are skipped, so photos can hold fewer entries than
                    // there are edges.
                    p.photos?.photoCovers?.edges?.forEach { edge ->
                        edge?.node?.photoCover
                            ?.let { pc3 -> toPhoto(listOf(pc3)) }
                            ?.let { photos.add(it) }
                    }
                    builder
                        .city(p.city)
                        .country(p.country)
                        .photos(photos)
                        .locationVisible(p.userSetting?.locationVisible ?: false)
                        .avatarUrl(largeAvatarUrl)
                }
                is UserBasic -> fillUserProfile(node, builder)
                is UserCurrent -> {
                    builder
                        .gdprAcceptanceTimestamp(node.gdprAcceptanceTimestamp)
                        .registrationDate(node.registeredAt)

                    // When both addresses are present, the verified email branch runs second, so
                    // the last canEmail call passes 1. With only an unverified address it passes
                    // 0, and with neither address canEmail is not called at all.
                    val contact = node.contact
                    if (contact != null) {
                        contact.unverifiedEmail?.let {
                            builder.shadowEmail(it).canEmail(0)
                        }
                        contact.email?.let {
                            builder.email(it).canEmail(1)
                        }
                    }

                    // autoLicensingSetting is passed even when null. A missing trial qualification
                    // becomes false and a missing winner count becomes 0.
                    builder
                        .autoLicensingSetting(node.licensing?.autoLicensing)
                        .freeTrialQualification(node.newFreeTrialObtain?.freeTrialQualification ?: false)
                        .winnerCount(node.winnerCount ?: 0)
                }

                is UserFollowers -> {
                    // A missing followedBy gives a followers count of 0 and following false. Since
                    // this branch can run after CardUser, its following call can come after the
                    // one made there.
                    builder
                        .followersCount(node.followedBy?.totalCount ?: 0)
                        .following(node.followedBy?.isFollowedByMe ?: false)
                }

                is GQLUserFollowing -> builder.followingCount(node.following?.totalCount ?: 0)

                is UserNode3 -> {
                    // email is set only when the profile carries one, so a null here makes no call
                    // and an email from UserCurrent stands. The about and location fields are set
                    // even when null.
                    val profile = node.userProfile
                    builder
                        .about(profile?.about)
                        .city(profile?.city)
                        .state(profile?.state)
                        .country(profile?.country)
                    profile?.email?.let { builder.email(it) }
                }

                is UserSetting -> {
                    // coverUrl is passed even when null. The type is mapped to the same integer
                    // codes as in fillUserFromNode.
                    builder
                        .coverUrl(node.coverPhotoUrl)
                        .userType(
                            when (node.type) {
                                UserType.ADMIN -> 9
                                UserType.ALUMNUS -> 13
                                UserType.AMBASSADOR -> 10
                                else -> 0
                            }
                        )
                }

                is UserSocialMedia -> {
                    // Only non-null networks become entries, each under the fixed key shown. For
                    // example, facebook and website present give a two-entry map. With socialMedia
                    // null, contacts is never called.
                    node.socialMedia?.let {
                        val contacts = java.util.HashMap<String, String>()
                        it.facebook?.let { fb -> contacts["facebookpage"] = fb }
                        it.twitter?.let { tw -> contacts["twitter"] = tw }
                        it.instagram?.let { ig -> contacts["instagram"] = ig }
                        it.website?.let { web -> contacts["website"] = web }
                        builder.contacts(contacts)
                    }
                }

                is UserMembership -> {
                    // Tier and payment status are mapped separately. For example, a PRO member on
                    // TRIAL gives upgradeStatus 3 and upgradeType 1.
                    node.membership?.let {
                        val upgradeStatus = when (it.tier) {
                            MembershipTier.AWESOME -> 2
                            MembershipTier.PRO -> 3
                            else -> 0
                        }
                        builder.upgradeStatus(upgradeStatus)

                        // Payment statuses not listed map to -1, which is distinct from FREE's
                        // 0.
                        val upgradeType = when (it.paymentStatus) {
                            MembershipPaymentStatus.FREE -> 0
                            MembershipPaymentStatus.TRIAL -> 1
                            MembershipPaymentStatus.PAID -> 2
                            else -> -1
                        }
                        builder.upgradeType(upgradeType)
                    }
                }
                is UserBadges ->{
                    var badgeList: List<String>
                    // Null entries and null badge names are dropped. A missing badges list gives
                    // an empty list rather than null.
                    badgeList = node.badges?.mapNotNull { it?.badge } ?: emptyList()
                    builder.badges(badgeList)
                }
                is UserPhotoStats -> {
                    builder.likeCount(node.photoStats?.likeCount ?: 0)
                }
                is UserProfileTabs -> {
                    var tabList : MutableList<Tab>
                    var tabs = node.profileTabs
                    // Each tab keeps its count, name and visible values as given. A missing
                    // profileTabs or tabs list yields an empty mutable list.
                    tabList = tabs?.tabs?.map { tab ->
                        Tab(
                            tab.count,
                            tab.name,
                            tab.visible
                        )
                    }?.toMutableList() ?: mutableListOf()
                    builder.profileTabs(tabList)
                }
            }
        }
        return builder.build()
    }

    /**
     * Collects every present fragment of the user details and merges them into one User.
     */
    fun toUserFromDetails(details: UserDetails?): User? {
        // userBasic is added even when null, because toUser drops nulls. The other fragments are
        // added only when present, and this fixed order decides which setter call comes last when
        // fragments overlap.
        val nodes = ArrayList<ResponseData?>()
        if (details != null) {
            nodes.add(details.userBasic)
            details.userCurrent?.let { nodes.add(it) }
            details.userFollowers?.let { nodes.add(it) }
            details.userFollowing?.let { nodes.add(it) }
            details.userProfile?.let { nodes.add(it) }
            details.userSetting?.let { nodes.add(it) }
            details.userSocialMedia?.let { nodes.add(it) }
            details.userMembership?.let { nodes.add(it) }
            details.userBadges?.let { nodes.add(it) }
            details.userPhotoStats?.let { nodes.add(it) }
            details.userProfileTabs?.let { nodes.add(it) }
        }
        // A null details object leaves the list empty, so toUser returns null.
        return toUser(nodes)
    }

    /**
     * Fills the user builder from a UserBasic fragment.
     */
    fun fillUserProfile(node: UserBasic, builder: UserBuilder) {
        // The one avatar URL, or an empty string, feeds both avatarHttpsUrl and avatarUrl below.
        val avatarUrl = node.avatar?.images?.firstOrNull()?.url ?: ""

        // showNsfw is true for any nonzero nsfwLevel: 2 gives true, and null counts as 0 and gives
        // false. onBoardingWinPopUpFlag defaults to true when absent, while the other flags here
        // default to false.
        builder
            .id(node.legacyId.toInt())
            .firstname(node.firstName)
            .lastname(node.lastName)
            .username(node.username)
            .displayName(node.displayName)
            .locationVisible(node.userSetting?.locationVisible ?: false)
            .showNsfw((node.userSetting?.nsfwLevel ?: 0) != 0)
            .avatarHttpsUrl(avatarUrl)
            .avatarUrl(avatarUrl)
            .active(node.active)
            .blocking(node.isBlockedByMe ?: false)
            .hasUnreadNotifications(node.hasUnreadNotifications ?: false)
            .onBoardingWinPopUpFlag(node.onBoardingWinPopUpFlag ?: true)
            .crownFlag(node.crownFlag ?: false)
    }

    // =====================================================================
    // PHOTO
    // =====================================================================

    fun toPhoto(nodes: List<ResponseData?>?): Photo? {
        // Null or empty input returns null. Nulls inside the list are not filtered out, but they
        // match no branch of the when and are skipped.
        if (nodes.isNullOrEmpty()) return null

        val builder = Photo.builder()

        // Every fragment writes into one builder in list order. For example, a
        // PhotoBasicWithLicensing followed by a PhotoExtended gets the basic fields first and then
        // the description, creation time and like count.
        for (node in nodes) {
            when (node) {
                // ── Leaf nodes ──────────────────────────────────────────────────────────────
                is PhotoCover3 -> {
                    fillPhotoSummary(node, builder)
                }

                is PhotoLargeCover -> {
                    fillPhotoSimple(node, builder)
                }

                is PhotoCard -> {
                    val uploader = node.uploader
                    // Image URLs use the webp variant. Each ImageData carries the photo's NSFW
                    // flag, which is treated as false when unknown.
                    val imageMap = toImageMap(node.images.sizes?.filterNotNull(), node.notSafeForWork ?: false)

                    // Takes the selectedBy user of the first editors' choice content stream that
                    // has one. With no such stream, selectedBy is null and no selectedBy call is
                    // made.
                    val selectedBy =
                        node.contentStreams
                            ?.map { it.gQLContentStream }
                            ?.filter { it.onContentStreamEditorsChoice != null }
                            ?.firstNotNullOfOrNull { it.onContentStreamEditorsChoice?.selectedBy }

                    if (selectedBy != null) {
                        val userType =
                            when (selectedBy.userType) {
                                UserType.ADMIN -> 9
                                UserType.ALUMNUS -> 13
                                UserType.AMBASSADOR -> 10
                                else -> 0
                            }
                        // The selector becomes a minimal User holding only id, avatar URL,
                        // username and the shared type code.
                        builder.selectedBy(
                            User.builder()
                                .id(selectedBy.legacyId.toInt())
                                .avatarUrl(selectedBy.avatar?.images?.firstOrNull()?.url ?: "")
                                .username(selectedBy.username)
                                .userType(userType)
                                .build(),
                        )
                    }

                    // The uploader goes through toUser as a one-element list. If uploader.user is
                    // null, that list still passes toUser's empty check and yields a User with no
                    // setter called.
                    builder
                        .id(node.id.toInt())
                        .images(imageMap)
                        .width(node.width)
                        .height(node.height)
                        .liked(node.likedByMe ?: false)
                        .user(toUser(listOf(uploader.user)))
                        .name(node.name ?: "")
                        .commentAndReplyCount(node.comments?.commentsAndRepliesTotalCount ?: 0)
                        .nsfw(node.notSafeForWork ?: false)
                        .questWinner(node.questWinner ?: false)
                        .photoPrivacy(node.privacy)
                }

                is PhotoBasic -> {
                    fillPhotoFields(node, builder)
                }


                // ── Composites ──────────────────────────────────────────────────────────────
                is PhotoExtended -> {
                    // Sets only the description, upload time and like count. The id, images and
                    // uploader must come from another fragment in the same list.
                    builder
                        .description(node.description)
                        .createdAt(node.uploadedAt)
                        .likesCount(node.likedByUsers?.totalCount ?: 0)
                }

                is PhotoBasicWithLicensing -> {
                    // The basic fields come from the nested photoBasic. Licensing is set only when
                    // present, and then holds just the id and status.
                    fillPhotoFields(node.photoBasic, builder)
                    node.licensing?.let {
                        builder.licensing(
                            LicensingPhoto(
                                id = it.legacyId.toInt(),
                                status = it.status,
                            )
                        )
                    }
                }
            }
        }

        return builder.build()
    }

    /**
     * Unlike toPhoto, this reads a fixed composite: basic fields first, then extended, then
     * detailsExtended. The detail setters therefore run last. Null sub-fields fall back to 0, 0.0,
     * false, empty strings or empty lists as shown.
     */
    fun toPhotoFromNode(photo: Photo2): Photo {
        val p = Photo.builder()

        fillPhotoFields(photo.basic, p)

        val e = photo.extended
        p.description(e.description)
            .createdAt(e.uploadedAt)
            .likesCount(e.likedByUsers?.totalCount ?: 0)

        // detailsExtended is read without a safe call, so let only names it d. Latitude and
        // longitude default to 0.0, and PhotoCategoryMapper turns the category into a numeric id.
        photo.detailsExtended.let { d ->
            p.tags(d.tags)
                .latitude(d.latitude ?: 0.0)
                .longitude(d.longitude ?: 0.0)
                .location(d.location)
                .poi(d.poi)
                .categoryId(PhotoCategoryMapper.idFromCategory(d.category))
                .nsfw(d.notSafeForWork ?: false)
                .slug(d.canonicalPath)

            // The likers list and its total come from the same fragment, so likedBy and
            // cnLikeCount describe the same data. The separate likesCount above comes from the
            // extended fragment.
            val likedByUsersList = d.likedByUsers?.gqlPhotoLikedByUsersList
            val likedByUsers = likedByUsersList?.let { toLikedByUsersResult(it).items } ?: ArrayList()
            val likedCount = likedByUsersList?.totalCount ?: 0
            // Comments go through toCommentsResult, and only its comment list is kept; its paging
            // data and auto-hide value are not used here.
            val comments = d.comments?.gqlCommentsList?.let { toCommentsResult(it).comments } ?: ArrayList()

            // editors' choice when any content stream is an editors' choice entry
            val editorsChoice =
                d.contentStreams
                    ?.map { it.gQLContentStream }
                    ?.filter { it.onContentStreamEditorsChoice != null }
                    ?.isNotEmpty() ?: false

            // timesViewed defaults to 0 when viewCount is null.
            p.timesViewed(d.viewCount ?: 0)
                .likedBy(likedByUsers)
                .cnLikeCount(likedCount)
                .comments(comments)
                .editorsChoice(editorsChoice)

            // A missing pulse or photoPulse gives a current and a highest rating of 0.0 and an
            // empty highest-rating date.
            val pp = d.pulse

            // Rating
            p.rating(pp?.photoPulse?.current ?: 0.0)

            // Highest rating + date
            p.highestRating(pp?.photoPulse?.highest ?: 0.0)
                .highestRatingDate(pp?.photoPulse?.highestAchievedAt ?: "")

            // The EXIF values are passed through as given. The exif flag defaults to true when
            // showExifData is absent.
            p.takenAt(d.takenAt)
                .aperture(d.aperture)
                .iso(d.iso)
                .focalLength(d.focalLength)
                .shutterSpeed(d.shutterSpeed)
                .exif(d.showExifData ?: true)

            // Gear is set only when present. A lens or camera without a legacyId gets id -1, and a
            // missing raw name becomes an empty friendlyName. The lens and camera strings
            // themselves can stay null.
            d.lensGear?.lens?.let { lens ->
                p.lens(lens.rawName)
                    .lensInfo(
                        Equipment.builder()
                            .id(lens.legacyId?.toInt() ?: -1)
                            .friendlyName(lens.rawName ?: "")
                            .build(),
                    )
            }

            // cameraType takes the enum's name, so a null type passes null.
            d.cameraGear?.camera?.let { cam ->
                p.camera(cam.rawName)
                    .cameraInfo(
                        Equipment.builder()
                            .id(cam.legacyId?.toInt() ?: -1)
                            .friendlyName(cam.rawName ?: "")
                            .cameraType(cam.type?.name)
                            .build(),
                    )
            }

            // ==========================
            // Licensing & releases
            // ==========================
            var photoDto: LicensingPhoto? = null
            // photoDto stays null unless both licensing and licensingPhoto are present.
            // licensing(photoDto) is called either way below, so a photo without licensing
            // receives an explicit null.
            d.licensing?.let { lic ->
                lic.licensingPhoto?.let { l ->
                    val mrs = ArrayList<LicensingRelease>()
                    // A null model-release entry still adds a LicensingRelease with null id and
                    // status, so mrs keeps one element per entry.
                    l.modelReleases?.forEach { mr ->
                        mrs.add(
                            LicensingRelease(
                                id = mr?.legacyId?.toInt(),
                                status = mr?.status,
                            ),
                        )
                    }
                    photoDto =
                        LicensingPhoto(
                            id = l.legacyId.toInt(),
                            status = l.status,
                            exclusiveUsage = l.exclusiveUsage,
                            modelReleases = mrs,
                            privacy = l.privacy,
                        )
                }
            }
            p.licensing(photoDto)
        }

        return p.build()
    }

    /**
     * Used by toPhoto for PhotoBasic and PhotoBasicWithLicensing and by toPhotoFromNode. The id
     * comes from legacyId here, whereas the card and cover fills use the id field.
     */
    fun fillPhotoFields(node: PhotoBasic, p: PhotoBuilder) {
        val imageSizes = node.images.sizes?.filterNotNull()
        val nsfw = node.notSafeForWork
        val imageMap = toImageMap(imageSizes, nsfw ?: false)

        val contentStreams =
            node.contentStreams
                ?.map { it.gQLContentStream }
                ?.filter { it.onContentStreamEditorsChoice != null }

        // Uses the same selector lookup as the PhotoCard branch: the first editors' choice stream
        // with a non-null selectedBy wins.
        val selectedByDto = contentStreams?.firstNotNullOfOrNull { it.onContentStreamEditorsChoice?.selectedBy }

        if (selectedByDto != null) {
            val userType =
                when (selectedByDto.userType) {
                    UserType.ADMIN -> 9
                    UserType.ALUMNUS -> 13
                    UserType.AMBASSADOR -> 10
                    else -> 0
                }
            p.selectedBy(
                User.builder()
                    .id(selectedByDto.legacyId.toInt())
                    .avatarUrl(selectedByDto.avatar?.images?.firstOrNull()?.url ?: "")
                    .username(selectedByDto.username)
                    .userType(userType)
                    .build(),
            )
        }

        // The uploader is merged from its basic and followers fragments, so the user carries
        // profile data plus the follower count and following state.
        p.id(node.legacyId.toInt())
            .images(imageMap)
            .width(node.width)
            .height(node.height)
            .watermark(node.watermark)
            .liked(node.isLikedByMe ?: false)
            .user(toUser(listOf(node.uploader.gQLUserBasic, node.uploader.gQLUserFollowers)))
            .name(node.name ?: "")
            .commentAndReplyCount(node.comments?.commentsAndRepliesTotalCount ?: 0)
            .nsfw(nsfw ?: false)
            .questWinner(node.isQuestWinner ?: false)
            .pulsesync(node.pulseSync ?: false)
            .photoPrivacy(node.privacy)
    }

    /**
     * Puts url into both URL slots and sets ImageData's own NSFW flag to false; the photo-level
     * nsfw is set separately. With duplicate sizes, the key keeps its first position but takes the
     * later entry's value. For example, sizes 2, 4, 2 give keys 2 and 4, with the third image
     * stored at 2. A null image list passes null to images.
     */
    fun fillPhotoSummary(node: PhotoCover3, p: PhotoBuilder) {
        val images =
            node.images
                ?.filterNotNull()
                ?.map { ImageData(it.size, it.url, it.url, "", false) }
                ?.associateByTo(LinkedHashMap<Int, ImageData>()) { it.size }
        p.id(node.id.toInt())
            .width(node.width)
            .height(node.height)
            .images(images)
            .nsfw(node.notSafeForWork ?: false)
    }

    /**
     * Same mapping as fillPhotoSummary, applied to the large-cover fragment. toQuestCard also uses
     * it for quest covers.
     */
    fun fillPhotoSimple(node: PhotoLargeCover, p: PhotoBuilder) {
        val images =
            node.images
                ?.filterNotNull()
                ?.map { ImageData(it.size, it.url, it.url, "", false) }
                ?.associateByTo(LinkedHashMap<Int, ImageData>()) { it.size }
        p.id(node.id.toInt())
            .width(node.width)
            .height(node.height)
            .images(images)
            .nsfw(node.notSafeForWork ?: false)
    }

    /** Maps an ImageSize list to ImageData keyed by size. */
    fun toImageMap(list: List<ImageSize>?, isNSFW: Boolean): LinkedHashMap<Int, ImageData>? {
        // Null input returns null, while an empty list returns an empty map. Every entry uses
        // webpUrl for both URL slots and carries the given NSFW flag. Duplicate sizes keep the
        // last entry.
        if (list == null) return null
        val imageList = list.map { ImageData(it.size, it.webpUrl, it.webpUrl, "", isNSFW) }
        return imageList.associateByTo(LinkedHashMap<Int, ImageData>()) { it.size }
    }

    // =====================================================================
    // LICENSING
    // =====================================================================

    fun toLicensingPhoto(licensingPhoto: LicensingPhoto2?): LicensingPhoto {
        // Each collection starts empty, so a null licensingPhoto yields empty lists and maps
        // rather than nulls. A null release entry still adds a release whose fields are all null
        // or UNKNOWN__.
        val modelReleases = ArrayList<LicensingRelease>()
        if (licensingPhoto != null) {
            licensingPhoto.modelReleases?.forEach { mr ->
                modelReleases.add(toLicensingRelease(mr?.modelRelease2))
            }
        }
        val propertyReleases = ArrayList<LicensingRelease>()
        if (licensingPhoto != null) {
            licensingPhoto.propertyReleases?.forEach { pr ->
                propertyReleases.add(toLicensingRelease(pr?.propertyRelease))
            }
        }
        val imageUrls = LinkedHashMap<Int, ImageData>()
        if (licensingPhoto != null) {
            licensingPhoto.images?.filterNotNull()?.forEach { image ->
                val resizeImage = image.resizeImage
                // Images are keyed by resized size, with only the first URL slot filled. A later
                // image with the same size replaces the earlier value.
                imageUrls[resizeImage.size] = ImageData(resizeImage.size, resizeImage.url, "", "", false)
            }
        }
        val feedbacks = ArrayList<LicensingPhotoFeedback>()
        if (licensingPhoto != null) {
            // Each feedback is tagged with the licensing photo's own legacyId, not with an id of
            // the feedback.
            licensingPhoto.feedbacks?.forEach { f ->
                val lpfb = f.licensingPhotoFeedback
                feedbacks.add(
                    LicensingPhotoFeedback(
                        licensingPhoto.legacyId.toInt(), lpfb.code, lpfb.title, lpfb.message
                    )
                )
            }
        }
        // With null input, the result has id -1, empty date strings, exclusiveUsage and change
        // flags false, coordinates 0f and null external ids. The coordinates are narrowed to
        // Float.
        return LicensingPhoto(
            id = licensingPhoto?.legacyId?.toInt() ?: -1,
            status = licensingPhoto?.status,
            takenAt = licensingPhoto?.takenAt ?: "",
            submittedAt = licensingPhoto?.submittedAt ?: "",
            acceptedAt = licensingPhoto?.acceptedAt ?: "",
            exclusiveUsage = licensingPhoto?.exclusiveUsage ?: false,
            latitude = licensingPhoto?.latitude?.toFloat() ?: 0f,
            longitude = licensingPhoto?.longitude?.toFloat() ?: 0f,
            removedAt = licensingPhoto?.removedAt ?: "",
            removedBy = licensingPhoto?.removedBy,
            gettyId = licensingPhoto?.gettyId?.toInt(),
            vcgId = licensingPhoto?.vcgId?.toInt(),
            images = imageUrls,
            modelReleases = modelReleases,
            propertyReleases = propertyReleases,
            feedbacks = feedbacks,
            modelReleaseChanged = licensingPhoto?.modelReleaseChanged ?: false,
            propertyReleaseChanged = licensingPhoto?.propertyReleaseChanged ?: false,
            reuploaded = licensingPhoto?.reuploaded ?: false,
            privacy = licensingPhoto?.privacy,
        )
    }

    /**
     * A null release gives a null id, filename, link, status and metadata, and UNKNOWN__ for
     * gender, age and ethnicity. Each of those three enum fields also falls back to UNKNOWN__ on
     * its own when it is null.
     */
    fun toLicensingRelease(mrr: ModelRelease2?): LicensingRelease {
        return LicensingRelease(
            mrr?.legacyId?.toInt(),
            mrr?.filename,
            mrr?.downloadLink,
            mrr?.status,
            mrr?.modelReleaseMetadata?.releaseMetadata?.let { mrmm ->
                ModelReleaseMetadata(
                    mrmm.legacyId.toInt(),
                    mrmm.invitationLink,
                    mrmm.firstName,
                    mrmm.lastName,
                    mrmm.feedbacks
                )
            },
            gender = mrr?.gender ?: ReleaseGenderType.UNKNOWN__,
            age = mrr?.age ?: ReleaseAgeType.UNKNOWN__,
            ethnicity = mrr?.ethnicity ?: ReleaseEthnicityType.UNKNOWN__
        )
    }

    // =====================================================================
    // COMMENT
    // =====================================================================

    fun toComment(nodes: List<ResponseData?>?): Comment? {
        // Null or empty input returns null. Null entries match no branch and are skipped.
        if (nodes.isNullOrEmpty()) return null
        val builder = Comment.builder()
        // always process whatever we got (CommentBasic, CommentExtended, or both)

        for (node in nodes) {
            when (node) {
                is CommentBasic -> {
                    // Captcha info is built only when captchaInfo.data exists, with captcha false
                    // when unset. Otherwise captchaInfo is called with null.
                    val cc = node.captchaInfo?.data?.let { data ->
                        CommentCaptchaInfo(
                            data.captcha ?: false,
                            data.captchaImage,
                            data.commentTempId,
                        )
                    }

                    // parentId stays null when there is no parent id. The creator is filled
                    // through fillUserProfile into a fresh builder, so the comment's user carries
                    // only the basic profile fields.
                    builder
                        .id(node.legacyId.toInt())
                        .message(node.body ?: "")
                        .createdAt(node.createdAt ?: "")
                        .milliAfterCreatedAt(node.milliAfterCreatedAt ?: "")
                        .parentId(node.parentLegacyId?.toInt())
                        .captchaInfo(cc)
                        .user(
                            node.creator?.user?.let { cUser ->
                                User.builder().apply { fillUserProfile(cUser, this) }.build()
                            },
                        )
                }

                is CommentExtended -> {
                    // Each reply's basic fragment is mapped by a recursive toComment call on a
                    // one-element list. A null reply or null basic fragment passes null, toComment
                    // returns null and mapNotNull drops it. Only CommentBasic is passed, so
                    // replies get no replies of their own.
                    val replies =
                        node.replies
                            .map { it?.commentBasic }
                            .mapNotNull { basic -> toComment(basic?.let { listOf(it) }) }
                    builder.replies(replies.toMutableList())
                }
            }
        }
        return builder.build()
    }

    // =====================================================================
    // QUEST
    // =====================================================================

    fun toQuestTopic(e: QuestTopic2?): QuestTopic? {
        // Null input returns null. The ids are converted with toInt, and inspirationGalleryId
        // stays null when absent.
        if (e == null) return null

        val questId: Int = e.questId.toInt()
        val questTopicId: Int = e.questTopicId.toInt()
        val inspirationGalleryId: Int? = e.inspirationGalleryId?.toInt()
        val topicName: String = e.topicName

        // The constructor takes questId, topicName, questTopicId, inspirationGalleryId in that
        // order, which differs from the order the values are read above.
        return QuestTopic(questId, topicName, questTopicId, inspirationGalleryId)
    }

    fun toQuestCard(questCard: QuestCard): Quest {
        // PHOTO
        val photoBuilder = Photo.builder().id(-1)

        // The cover builder starts with id -1, so a quest without a cover still gets a Photo with
        // id -1; fillPhotoSimple replaces it when a cover exists. Below, a missing endsAt passes
        // an empty string to DateFormats.parseDate, status is the lowercase of its string form,
        // and missing flags become false.
        val coverPhoto = questCard.cover?.photo
        if (coverPhoto != null) {
            fillPhotoSimple(coverPhoto, photoBuilder)
        }

        // QUEST
        return Quest(
            id = questCard.id.toInt(),
            prizeName = questCard.prizeName,
            coverPhoto = photoBuilder.build(),
            endsAt = DateFormats.parseDate(0, questCard.endsAt ?: ""),
            geofenced = questCard.geofenced ?: false,
            entryFee = questCard.entryFee,
            sponsorName = questCard.sponsorName ?: "",
            subType = questCard.subType,
            status = questCard.status.toString().lowercase(),
            licensing = questCard.licensing,
            title = questCard.title,
            userWithinGeofence = questCard.isUserInGeofence ?: false,
            hasFeatured = questCard.hasFeatured ?: false,
            advertisingUrl = questCard.advertisingUrl,
        )
    }

    // =====================================================================
    // GALLERY
    // =====================================================================

    fun toGallery(nodes: List<ResponseData?>?): Gallery? {
        // Null or empty input returns null. Different kinds of fragments can be combined, and the
        // one applied last makes the final call for shared fields such as id, name and user.
        if (nodes.isNullOrEmpty()) return null

        val builder = Gallery.builder()

        // Iterate over the actual leaf/composite nodes we may get
        for (node in nodes) {
            when (node) {
                is GalleryBasic -> {
                    // publishable is true only when publishedAt exists and DateFormats reports it
                    // older than 7 days. privacy is true only for PRIVATE, so any other or unknown
                    // value gives false.
                    builder
                        .id(node.id.toInt())
                        .name(node.name ?: "")
                        .itemsCount(node.photos?.totalCount ?: 0)
                        .nsfw(node.galleryNotSafeForWork ?: false)
                        .privacy(node.galleryPrivacy == GalleryPrivacy.PRIVATE)
                        .publishedDate(node.publishedAt)
                        .publishable(
                            node.publishedAt?.let { DateFormats.isDateOlderThanWithFormat(it, 7, TimeUnit.DAYS, 2) } ?: false,
                        )
                        .token(node.privateToken)
                        .description(node.description)
                        .slug(node.publicSlug)
                        .liked(node.isLikedByMe ?: false)

                    // cover photo images, keyed by size
                    val coverDto = node.cover
                    // Only a present cover sets coverPhotoId and builds its webp image map.
                    // Without a cover, or with a null size list, coverPhotos receives an empty
                    // map, never null.
                    var largeImMap =
                        if (coverDto != null) {
                            val pb = coverDto.photo
                            builder.coverPhotoId(pb.legacyId.toInt())
                            val sizes = pb.images.sizes?.filterNotNull()
                            toImageMap(sizes, pb.notSafeForWork ?: false)
                        } else {
                            null
                        }
                    if (largeImMap == null) largeImMap = LinkedHashMap()
                    builder.coverPhotos(largeImMap)

                    // editorsChoiceFlag defaults to false. Further down, the creator is merged
                    // from its user and current fragments, and userId is copied from the built
                    // user's id so the two match.
                    builder.editorsChoiceFlag(node.editorsChoiceFlag ?: false)

                    // The selector is a minimal User with the shared type codes. With selectedBy
                    // null, no selector call is made.
                    node.selectedBy?.let { sel ->
                        val userType =
                            when (sel.userType) {
                                UserType.ADMIN -> 9
                                UserType.ALUMNUS -> 13
                                UserType.AMBASSADOR -> 10
                                else -> 0
                            }
                        val selector =
                            User.builder()
                                .id(sel.legacyId.toInt())
                                .avatarUrl(sel.avatar?.images?.firstOrNull()?.url ?: "")
                                .username(sel.username)
                                .userType(userType)
                                .build()
                        builder.selectedBy(selector)
                    }

                    // user
                    node.creator?.let { creator ->
                        toUser(listOf(creator.user, creator.current))?.let { user ->
                            builder.user(user).userId(user.id)
                        }
                    }
                }

                is GalleryCard -> {
                    // Cover entries are converted one by one through toPhoto. Null items or covers
                    // are skipped, so coverPhotoList can hold fewer photos than coverPhotos.
                    val covers = ArrayList<Photo>()
                    node.coverPhotos?.forEach { item ->
                        item?.cover?.let { toPhoto(listOf(it)) }?.let { covers.add(it) }
                    }

                    builder.editorsChoiceFlag(node.editorsChoiceFlag ?: false)

                    node.selectedBy?.let { sel ->
                        val userType =
                            when (sel.userType) {
                                UserType.ADMIN -> 9
                                UserType.ALUMNUS -> 13
                                UserType.AMBASSADOR -> 10
                                else -> 0
                            }
                        val selector =
                            User.builder()
                                .id(sel.legacyId.toInt())
                                .avatarUrl(sel.avatar?.images?.firstOrNull()?.url ?: "")
                                .username(sel.username)
                                .userType(userType)
                                .build()
                        builder.selectedBy(selector)
                    }

                    // Unlike the GalleryBasic branch, name is passed without an empty-string
                    // default, and no description or cover image map is set. The publishable and
                    // privacy rules are the same.
                    builder
                        .id(node.id.toInt())
                        .name(node.name)
                        .itemsCount(node.photos?.totalCount ?: 0)
                        .nsfw(node.notSafeForWork ?: false)
                        .liked(node.isLikedByMe ?: false)
                        .coverPhotoList(covers)
                        .privacy(node.galleryPrivacy == GalleryPrivacy.PRIVATE)
                        .token(node.privateToken)
                        .publishedDate(node.publishedAt)
                        .publishable(
                            node.publishedAt?.let { DateFormats.isDateOlderThanWithFormat(it, 7, TimeUnit.DAYS, 2) } ?: false,
                        )
                        .slug(node.publicSlug)

                    // Only the creator's user fragment is merged here, so fields from the
                    // current-user fragment are not set for card galleries.
                    node.creator?.let { creator ->
                        toUser(listOf(creator.user))?.let { user ->
                            builder.user(user).userId(user.id)
                        }
                    }
                }

                is GalleryBasicUser -> {
                    // Sets just the id and the name. The creator below is merged from the user and
                    // current fragments, as in GalleryBasic.
                    builder
                        .id(node.id.toInt())
                        .name(node.name ?: "")

                    node.creator?.let { creator ->
                        toUser(listOf(creator.user, creator.current))?.let { user ->
                            builder.user(user).userId(user.id)
                        }
                    }
                }

                is GalleryExtended -> {
                    // Only the photo list of the paged result is kept; its has-next flag and
                    // cursor are dropped. No photos call is made when the list is absent.
                    node.photos?.galleryPhotoList?.let {
                        builder.photos(toGalleryPhotosResult(it).photos)
                    }
                }
            }
        }
        return builder.build()
    }

    // =====================================================================
    // MOOD GALLERY
    // =====================================================================

    fun toMoodGallery(moodGallery: MoodGalleryCard?): MoodGallery? {
        // Null input returns null. A missing creator still yields a User with id -1 and blocking
        // false, and the cover goes through toPhoto only when present.
        if (moodGallery == null) return null
        val cover = moodGallery.cover?.photo?.let { toPhoto(listOf(it)) }
        val createdBy = moodGallery.createdBy
        val user = User.builder()
            .id(createdBy?.legacyId?.toInt() ?: -1)
            .blocking(createdBy?.isBlockedByMe ?: false)
            .build()
        return MoodGallery.builder()
            .id(moodGallery.galleryId.toInt())
            .description(moodGallery.description)
            .title(moodGallery.title)
            .createdBy(user)
            .liked(moodGallery.isLikedByMe ?: false)
            .photosNumber(moodGallery.photosNumber ?: 0)
            .canonicalPath(moodGallery.canonicalPath)
            .cover(cover)
            .build()
    }

    // =====================================================================
    // STORY
    // =====================================================================

    fun toStoryFromNode(node: GQLStory?): Story? {
        // Builds the card fields with toStory and then overlays the detail fragment through
        // toBuilder. A null node or a null card result gives null.
        if (node == null) return null
        val story = toStory(node.storyCard)
        if (story != null) {
            val storyBuilder = story.toBuilder()
            if (storyBuilder != null) {
                val storyDetailsDto = node.storyDetailsExtended

                // The photos from the details replace the cover list that toStory set, because
                // this photosInStory call comes later. Null entries are dropped.
                val photosInStory: MutableList<Photo> =
                    storyDetailsDto.photosInStory
                        ?.mapNotNull { item ->
                            item?.photoInfo?.photoCover?.let { toPhoto(listOf(it)) }
                        }?.toMutableList() ?: mutableListOf()

                // highestPulse defaults to 0.0 and likesCount to 0. viewCount and createdAt are
                // passed through.
                storyBuilder.createdAt(storyDetailsDto.createdAt)
                    .highestPulse(storyDetailsDto.storyPulse?.highest ?: 0.0)
                    .viewCount(storyDetailsDto.viewCount)
                    .likesCount(storyDetailsDto.likedByUsers?.totalCount ?: 0)
                    .photosInStory(photosInStory)
                return storyBuilder.build()
            }
        }
        return null
    }

    fun toStory(node: GQLStoryCard?): Story? {
        // Null input returns null. createdBy is null when the card has no creator user, since
        // toUser is called only when one exists.
        if (node == null) return null
        val user: User? = node.createdBy?.user?.let { cou -> toUser(listOf(cou)) }

        // Each story cover goes through toPhoto as a one-element list. Null items, missing photo
        // info and missing covers are skipped.
        val coversInStory: MutableList<Photo> =
            node.photoCoversInStory
                ?.mapNotNull { item ->
                    item?.photoInfo?.photoCover?.let { toPhoto(listOf(it)) }
                }?.toMutableList() ?: mutableListOf()

        val builder = Story.builder()
        builder.featureDate(node.featureDate)
        // This selector is read from type rather than userType but mapped to the same codes.
        // Without a selector, no selectedBy call is made.
        node.selectedBy?.let {
            val userType =
                when (it.type) {
                    UserType.ADMIN -> 9
                    UserType.ALUMNUS -> 13
                    UserType.AMBASSADOR -> 10
                    else -> 0
                }

            builder.selectedBy(
                User.builder()
                    .id(it.legacyId.toInt())
                    .avatarUrl(it.avatar?.images?.firstOrNull()?.url ?: "")
                    .username(it.username)
                    .userType(userType)
                    .build(),
            )
        }
        builder
            .id(node.id.toInt())
            .createdBy(user)
            .canonicalPath(node.canonicalPath)
            .headline(node.headline)
            .fullStory(node.fullStory)
            .photosInStory(coversInStory)
            .liked(node.isLikedByMe ?: false)
            .commentAndReplyCount(node.comments?.commentsAndRepliesTotalCount ?: 0)
            .nsfw(node.notSafeForWork ?: false)
        return builder.build()
    }

    // =====================================================================
    // PAGED RESULTS
    // =====================================================================

    fun toCommentsResult(gqlCommentsList: CommentsList): CommentsResult {
        // autoHide and totalCount default to 0. Each edge merges its basic and extended comment
        // fragments into one Comment, so replies hang off their top-level comment. Null edges,
        // nodes and mapping results are skipped.
        val comments = ArrayList<Comment>()
        val autoHide = gqlCommentsList.autoHide ?: 0
        gqlCommentsList.edges?.forEach { e2 ->
            e2?.node?.let { node2 ->
                val comment = toComment(listOf(node2.commentBasic, node2.commentExtended))
                comment?.let { comments.add(it) }
            }
        }
        // Paging comes from the nested pagination fragment. Missing page info gives false and a
        // null cursor.
        val (has, next) = toPageInfoPair(gqlCommentsList.pageInfo?.pagination)
        return CommentsResult(autoHide, comments, gqlCommentsList.totalCount ?: 0, has, next)
    }

    fun toGalleriesResult(gQLGalleriesList: GalleriesList): GalleriesResult {
        val galleries = ArrayList<Gallery>()
        // Each edge carries one gallery fragment, which is mapped on its own through toGallery.
        // Null edges and nodes are skipped.
        gQLGalleriesList.edges?.forEach { edge ->
            edge?.node?.let { node ->
                toGallery(listOf(node.gallery))?.let { galleries.add(it) }
            }
        }
        // The pagination sits one level deeper here than in the other lists, under
        // pageInfo.pagination.pagination.
        val (hasNext, nextPage) = toPageInfoPair(gQLGalleriesList.pageInfo?.pagination?.pagination)
        return GalleriesResult(galleries, gQLGalleriesList.totalCount ?: 0, hasNext, nextPage)
    }

    fun toGalleryPhotosResult(gQLGalleryPhotoList: GalleryPhotoList): PhotosResult {
        val photos = ArrayList<Photo>()
        val edges = gQLGalleryPhotoList.edges
        if (edges != null) {
            // Null edges, nodes and photos are dropped before each photo is mapped on its own
            // through toPhoto. No total count is passed to PhotosResult here.
            val allPhotoBasics: List<PhotoBasic> = edges.mapNotNull { it?.node?.photo }
            photos.addAll(allPhotoBasics.mapNotNull { b -> toPhoto(listOf(b)) })
        }
        val (hasNext, nextArg) = toPageInfoPair(gQLGalleryPhotoList.pageInfo?.pagination)
        return PhotosResult(photos, hasNext, nextArg)
    }

    fun toLikedByUsersResult(gqlPhotoLikedByUsersList: GQLPhotoLikedByUsersList): UsersResult {
        val users = ArrayList<User>()
        // Each liker is merged from its user and current fragments. The total count is passed as
        // the fourth constructor argument.
        gqlPhotoLikedByUsersList.edges?.forEach { edge ->
            edge?.node?.let { node ->
                toUser(listOf(node.user, node.current))?.let { users.add(it) }
            }
        }
        val (hasNext, nextPage) = toPageInfoPair(gqlPhotoLikedByUsersList.pageInfo?.pagination)
        return UsersResult(users, hasNext, nextPage, gqlPhotoLikedByUsersList.totalCount ?: 0)
    }

    fun toPhotosResult(photosList: PhotosList?): PhotosResult {
        val photos = ArrayList<Photo>()
        @Suppress("UNCHECKED_CAST")
        (photosList?.edges as List<app.graphql.response.Edge5?>?)?.let { edges ->
            for (edge in edges) {
                // Null edges, nodes and photos are skipped with continue.
                val photo = edge?.node?.photo ?: continue
                // only uploaders whose active state is 0 or 1 are listed
                val active = photo.photoBasic.uploader.gQLUserBasic.active
                // A photo is left out when its uploader's active value is anything other than 0 or
                // 1. For example, active 2 drops the photo and 0 keeps it. The total set below
                // still comes from the response, so it can be larger than the number of photos
                // kept.
                if (active != 0 && active != 1) {
                    continue
                }
                toPhoto(listOf(photo))?.let { photos.add(it) }
            }
        }
        val (hasNext, nextPage) = toPageInfoPair(photosList?.pageInfo?.pagination)
        val result = PhotosResult(photos, hasNext, nextPage)
        // totalItems is set after construction because this constructor call takes no total. A
        // missing totalCount gives 0.
        result.totalItems = photosList?.totalCount ?: 0
        return result
    }

    /**
     * Delegates unchanged to toPhotosResult, so both apply the same uploader filter and paging.
     */
    fun toPhotosPageResult(photosList: PhotosList?): PhotosResult = toPhotosResult(photosList)

    fun toUsersResult(users: UsersList): UsersResult {
        val userList = ArrayList<User>()
        users.edges?.forEach { edge ->
            edge?.node?.let { node ->
                val fragments = mutableListOf<ResponseData?>(node.user, node.current)
                node.userSetting?.let { fragments.add(it) }
                toUser(fragments)?.let { userList.add(it) }
            }
        }
        val (hasNext, nextPage) = toPageInfoPair(users.pageInfo?.pagination)
        val result = UsersResult(userList, hasNext, nextPage)
        result.totalItems = users.totalCount ?: 0
        return result
    }

    /**
     * A null pagination gives (false, null). Otherwise hasNextPage, defaulting to false, is paired
     * with endCursor as given.
     */
    fun toPageInfoPair(pagination: Pagination?): Pair<Boolean, String?> {
        val nextPageDest = pagination?.endCursor
        val hasMore = pagination?.hasNextPage ?: false
        return Pair(hasMore, nextPageDest)
    }
}
