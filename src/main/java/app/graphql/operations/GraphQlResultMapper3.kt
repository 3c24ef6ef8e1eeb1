/*
 * Turns the typed data of a GraphQL operation's response into the value that operation's caller
 * receives. The mapper is built with a fixed id, and each call to invoke picks its branch from
 * that id. A branch casts response.c to the data class it expects, walks the nullable fields down
 * to the part it needs, and converts it, mostly through GraphqlMapper. It wraps the result with
 * l_2.just or, when any step is missing, calls ErrorResults.error with a message. No state is
 * shared between calls beyond the id.
 */
package app.graphql.operations

import D8.l_2
import app.session.AccessToken
import app.util.ErrorResults
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.AiData
import com.ixnoto.core.models.AiDataKeyword
import com.ixnoto.core.models.ExploreCampaignBanner
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotosResult
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.QuestsResult
import com.ixnoto.core.models.StatsPhoto
import com.ixnoto.core.models.StatsPhotosResult
import com.ixnoto.core.models.User
import com.ixnoto.core.models.UsersResult
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.models.feedv2.ForYouFeedContentItemResult
import app.graphql.f_2
import java.util.Date
import java.util.Locale
import app.graphql.operations.VerifyCaptchaData as VerifyCommentCaptchaData

/**
 * The id is fixed at construction, so one instance always maps the same kind of response; the Any
 * return type lets one class serve operations with different result types.
 */
class GraphQlResultMapper3(@JvmField val id: Int) : (f_2<*>) -> Any {

    // Each id maps the data of one GraphQL operation's response to its result stream.
    override fun invoke(response: f_2<*>): Any = when (id) {
        // Branches that return only l_2.just(Any()) never read the response, so the outcome does
        // not depend on its data.
        0 -> {
            l_2.just(Any())
        }
        1 -> {
            // A failed cast and a null anywhere along the chain below both end in the same error,
            // so callers cannot tell them apart.
            val data = response.c as? StoryData4

            data?.story?.onStory?.comments?.commentsList
                ?.let { l_2.just(GraphqlMapper.toCommentsResult(it)) }
                ?: ErrorResults.error("GraphQL query commentList data is empty")
        }
        2 -> {
            l_2.just(Any())
        }
        3 -> {
            val data = response.c as? CreateModelReleaseInvitationData

            data?.createModelReleaseInvitation?.modelRelease?.modelRelease?.
                let { l_2.just(GraphqlMapper.toLicensingRelease(it)) }
                ?: ErrorResults.error("Null licensing release")
        }
        4 -> {
            val data = response.c as? CreateGalleryData

            data?.createGallery?.gallery?.legacyId?.toInt()?.
                let { l_2.just(it) } ?: ErrorResults.error("GraphQL create gallery is error")
        }
        5 -> {
            l_2.just(Any())
        }
        6 -> {
            l_2.just(Any())
        }
        7 -> {
            val data = response.c as? LicensingReleasesData

            // Only the licensing photo of the first operation is mapped; any further operations in
            // the list are ignored.
            data?.bulkUpdateLicensingPhotos?.operations?.
                let { l_2.just(GraphqlMapper.toLicensingPhoto(it[0].licensingPhoto)) }
                ?: ErrorResults.error("Null LicensingRelease")
        }
        8 -> {
            val data = response.c as? AiDataResponse

            // The title has only its first character upper-cased, with the US locale, so "sunset
            // beach" becomes "Sunset beach". A null title or keyword list stays null in the AiData
            // instead of causing an error.
            data?.aiData?.aiData?.
               let {
                   val keywordList = it.keywords
                       ?.map { kw -> AiDataKeyword(kw.aiDataKeyword.keyword, kw.aiDataKeyword.probability) }
                   val title = it.title
                       ?.replaceFirstChar { c -> if (c.isLowerCase()) c.titlecase(Locale.US) else c.toString() }
                   l_2.just(AiData(title, keywordList))
               } ?: ErrorResults.error("GraphQL query recommendation ai data is empty")
        }
        9 -> {
            l_2.just(Any())
        }
        10 -> {
            val data = response.c as? UnFeatureStoryData

            data?.unFeatureStory?.legacyId?.let{ l_2.just(it) } ?: ErrorResults.error("GraphQL query unFeatureStory data is empty")
        }
        11 -> {
            val data = response.c as? UpdateModelReleasesData

            // The updateModelReleases value is emitted as it is, with no conversion.
            data?.updateModelReleases?.let { l_2.just(it) }
                ?: ErrorResults.error("Update model release error")
        }
        12 -> {
            val data = response.c as? QuestsData

            // Null edges and edges without a quest card are skipped, so the list can be shorter
            // than the page of edges.
            data?.quests?.let{
                val questList = arrayListOf<Quest>()
                it.edges?.forEach {
                    if (it != null) {
                        it.node?.questCard?.let {
                            questList.add(GraphqlMapper.toQuest(it))
                        }
                    }
                }

                // Geofenced quests are only listed when the user is inside the geofence
                val quests = questList.filter {
                    // Only a quest whose geofenced is true and whose userWithinGeofence is false
                    // is dropped. A null on either flag keeps it, so geofenced = true with
                    // userWithinGeofence = null stays in the list.
                    !(it.geofenced == true && it.userWithinGeofence == false)
                }

                // toPageInfoPair runs twice on the same pagination, once for each half of the
                // pair.
                l_2.just(QuestsResult(quests, GraphqlMapper.toPageInfoPair(it.pageInfo?.pagination).first,
                    GraphqlMapper.toPageInfoPair(it.pageInfo?.pagination).second))
            }?: ErrorResults.error("Null quests")
        }
        13 -> {
            l_2.just(Any())
        }
        14 -> {
            val data = response.c as? OnlineCampaignListData

            data?.onlineCampaignList?.
                let { campaignBanners ->
                    val banners = campaignBanners.toMutableList().map { banner ->
                        val photo = Photo.builder().id(banner.legacyId.toInt())
                        // A banner without a photoBasic still gets a photo, but one with only its
                        // id set.
                        banner.bannerPhoto?.photoBasic?.let{ photoBasic -> GraphqlMapper.fillPhotoFields(photoBasic, photo) }
                        ExploreCampaignBanner(photo.build(), banner.legacyId.toInt(), banner.redirectUrl)
                    }
                    l_2.just(banners)
                } ?: ErrorResults.error("GraphQL query onlineCampaignList data is empty")
        }
        15 -> {
            val data = response.c as? EditorsChoiceData2

            // The result is the clientMutationId alone, so a response whose mutation came back
            // with a null clientMutationId is reported as an error.
            data?.editorsChoice?.clientMutationId?.let { l_2.just(it)}?:ErrorResults.error("GraphQL query editorsChoice data is empty")
        }
        16 -> {
            val data = response.c as? RelatedStoriesData

            data?.relatedStories?.let {
                l_2.just(
                    it.map {
                        // A null story or headline becomes a null entry, so the list keeps one
                        // entry per related story.
                        it?.headline
                    }
                )
            }
                ?: ErrorResults.error("Null Story")
        }
        17 -> {
            l_2.just(Any())
        }
        18 -> {
            val data = response.c as? EditorsChoiceData

            data?.uneditorsChoice?.clientMutationId?.let { l_2.just(it)}?:ErrorResults.error("GraphQL query uneditorsChoice data is empty")

        }
        // This branch matches the one for id 11.
        19 -> {
            val data = response.c as? UpdateModelReleasesData

            data?.updateModelReleases?.let { l_2.just(it) }
                ?: ErrorResults.error("Update model release error")
        }
        20 -> {
            val data = response.c as? MobileUserRegisterData

            data?.mobileUserRegister?.user?.let{
                // The User is built from just legacyId, email and username; no other profile
                // fields are set.
                l_2.just(
                    User.builder()
                        .id(it.legacyId.toInt())
                        .email(it.email)
                        .username(it.username)
                        .build()
                )
            }
                ?: ErrorResults.error(
                    "GraphQL register user failed"
                )
        }
        21 -> {
            val data = response.c as? VerifyCommentCaptchaData

            data?.verifyCommentCaptcha?.let {
                // Success means only that the response carries a comment. A null
                // verifyCommentCaptcha and a null comment give the same error message.
                if(it.comment != null)
                    l_2.just(true)
                else
                    ErrorResults.error(
                        "GraphQL verify comment captcha is error"
                    )
            } ?: ErrorResults.error(
                "GraphQL verify comment captcha is error"
            )
        }
        22 -> {
            val data = response.c as? Oauth2Data

            data?.oauth2AccessToken?.gQLAccessToken?.let {
                // The literal "{oauth2}" is removed from the token text before it is stored.
                val accessToken = AccessToken(it.accessToken.replace("{oauth2}", ""), it.refreshToken)
                val expiresIn = it.expiresIn
                // A negative lifetime throws instead of going through ErrorResults.error.
                if (expiresIn < 0L) {
                    throw IllegalArgumentException("Access token expires in cannot be < 0")
                }
                // expiresIn counts seconds, so an expiresIn of 3600 sets the expiry 3,600,000 ms
                // after now.
                accessToken.setExpiresTime(Date(System.currentTimeMillis() + expiresIn * 1000))
                l_2.just(accessToken)
            } ?: ErrorResults.error(
                "Unable to retrieve accessToken"
            )
        }
        23 -> {
            val data = response.c as? RefreshAccessTokenData

            data?.oauth2RefreshAccessToken?.accessToken?.let {
                // This works the same as the token branch above, but reads the refresh mutation's
                // accessToken field.
                val accessToken = AccessToken(it.accessToken.replace("{oauth2}", ""), it.refreshToken)
                val expiresIn = it.expiresIn
                if (expiresIn < 0L) {
                    throw IllegalArgumentException("Access token expires in cannot be < 0")
                }
                accessToken.setExpiresTime(Date(System.currentTimeMillis() + expiresIn * 1000))
                l_2.just(accessToken)
            } ?: ErrorResults.error(
                "Unable to retrieve accessToken"
            )
        }
        24 -> {
            val data = response.c as? UserData

            data?.user?.onUser?.followedBy?.followedByUsers?.followedByUsersList?.let{ followers ->
                val following = arrayListOf<User>()
                followers.edges?.forEach {
                    // Each follower is built from its basic and followers fragments together.
                    // Followers for which toUser returns null are left out.
                    it?.node?.let { follower -> GraphqlMapper.toUser(listOf(follower.gQLUserBasic, follower.gQLUserFollowers))?.let { it1 -> following.add(it1) }
                    }
                }
                l_2.just(
                    UsersResult(
                        following, GraphqlMapper.toPageInfoPair(
                            followers.pageInfo?.pagination ).first,
                        GraphqlMapper.toPageInfoPair(
                            followers.pageInfo?.pagination ).second
                    )
                )
            }
              ?: ErrorResults.error("GraphQL query followedByUsers data is empty")
        }
        25 -> {
            l_2.just(Any())
        }
        26 -> {
            val data = response.c as? GalleryData3

            data?.gallery?.gallery?.photos?.galleryPhotoList?.
            let {
                // All paging and conversion for the gallery's photo list is left to
                // GraphqlMapper.toPhotosResult.
                l_2.just(GraphqlMapper.toPhotosResult(it))
            } ?:ErrorResults.error("Null gallery photos")
        }
        27 -> {
            val data = response.c as? MyHomefeedData

            data?.myHomefeed?.homeFeed?.let{ homeFeedData ->

                val data = arrayListOf<ContentFeedItem>()
                // Null edges, nodes without a feedItem, and objectTypes other than "story",
                // "gallery" and "photo" are skipped without an error.
                homeFeedData.edges?.forEach {
                    if (it != null) {
                        it.node?.feedItem?.let{
                            when(it.objectType){
                                "story" -> {
                                    // firstNotNullOf throws if none of the objects carries a story
                                    // card, so such an item fails the whole call instead of being
                                    // skipped. The same holds for the gallery and photo cases.
                                    val card = it.objects?.firstNotNullOf { obj -> obj?.gQLStoryCard }
                                    val story = card?.let { it1 -> GraphqlMapper.toStory(it1) }
                                    // The item key is the event's eventId as text.
                                    story?.let{ story -> data.add(ContentFeedItem(it.eventId.toString(), ForYouFeedTypeEnum.STORY, story)) }
                                }
                                "gallery" -> {
                                    val card = it.objects?.firstNotNullOf { obj -> obj?.gQLGalleryCard }
                                    val gallery = card?.let { it1 -> GraphqlMapper.toGallery(listOf(it1)) }
                                    gallery?.let{ gallery -> data.add(ContentFeedItem(it.eventId.toString(), ForYouFeedTypeEnum.GALLERY, gallery)) }
                                }
                                "photo" -> {
                                    val card = it.objects?.firstNotNullOf { obj -> obj?.gQLPhotoCard }
                                    val photo = card?.let { it1 -> GraphqlMapper.toPhoto(listOf(it1)) }
                                    photo?.let{ photo -> data.add(ContentFeedItem(it.eventId.toString(), ForYouFeedTypeEnum.PHOTO, photo)) }
                                }
                            }
                        }
                    }
                }

                // A null totalCount becomes 0, and a null second half of the page info becomes an
                // empty string.
                l_2.just(
                    ForYouFeedContentItemResult(homeFeedData.totalCount?.toInt() ?: 0, data,
                        GraphqlMapper.toPageInfoPair(homeFeedData.pageInfo?.pagination).first,
                        GraphqlMapper.toPageInfoPair(homeFeedData.pageInfo?.pagination).second ?: "")
                )

            }
                ?: ErrorResults.error("GraphQL query Homefeed data is empty")
        }
        28 -> {
            val data = response.c  as? PhotosLikeSearchData

            // When the search data is missing, this branch returns an empty PhotosResult instead
            // of an error, unlike the other branches.
            data?.photosLikeSearch?.let{
                l_2.just(
                   GraphqlMapper.toPhotosPageResult(it.photosList)
                )
            }?: l_2.just(PhotosResult(emptyList(),false, null))
        }
        else -> {
            // Every id not matched above, including negative ids and those above 28, ends here.
            val data = response.c as? PhotoStatsData

            data?.photoStatsAggregation?.onPhotoStatsAggregation?.photos?.let { photos ->
                val list = mutableListOf<StatsPhoto>()

                photos.edges.forEach {
                    // Edges without a photoBasic produce no StatsPhoto, so their counts are
                    // dropped.
                    val photo = it.node?.photoBasic?.let {
                        GraphqlMapper.toPhoto(listOf(it))
                    }

                    photo?.let { it1 ->
                        list.add(
                            StatsPhoto(it1, it.commentAndReplyCount, it.likeCount, null,
                                it.viewCount, it.viewCountFromForYou, it.viewCountFromExplore, it.viewCountFromProfile, it.viewCountFromSearch)
                        )
                    }
                }

                l_2.just(
                    StatsPhotosResult(list, GraphqlMapper.toPageInfoPair(photos.pageInfo?.pagination).first, GraphqlMapper.toPageInfoPair(photos.pageInfo?.pagination).second)

                )

            } ?:  ErrorResults.error("Null stats photos carousel")
        }
    }
}
