/*
 * Maps the payload of an Apollo GraphQL response to one ResultStream value, with the operation
 * picked by the integer kind fixed at construction. Each branch casts the untyped input to the
 * ApolloResponse of one operation's data type and walks its nullable data tree. It then either
 * wraps a model built by GraphqlMapper (imported as PhotoExtrasAdapter) with ResultStream.just, or
 * returns HashCombiner.error with a message; HashCombiner is ResultStream imported under a second
 * name. Kinds 4, 14, 18, 20, 25, 26 and 28 ignore the input, as does any kind outside 0 to 28. The
 * caller must pair kind with the matching response type: the erased cast only checks for
 * ApolloResponse, so a wrong data type surfaces as a ClassCastException when its fields are read.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.ApolloResponse as GraphQlResponse
import app.graphql.operations.GraphqlMapper as PhotoExtrasAdapter
import app.reactive.ResultStream
import app.reactive.ResultStream as HashCombiner
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.core.models.MoodGalleriesResult
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoStoriesResult
import com.ixnoto.core.models.PlayStoreReceipt
import com.ixnoto.core.models.SearchAggregate
import com.ixnoto.core.models.SearchAggregateResult
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.aiquality.AiQualityData
import com.ixnoto.core.models.aiquality.AiQualityScoreData
import com.ixnoto.core.models.aiquality.CopyrightAiData
import com.ixnoto.core.models.aiquality.HumanAiData
import com.ixnoto.core.models.aiquality.KeywordAiData
import com.ixnoto.core.models.aiquality.NsfwAiData
import com.ixnoto.core.models.aiquality.QualityTierData
import com.ixnoto.core.models.aiquality.TitleAiData

/**
 * Turns a GraphQL response into a stream of model objects; [kind] selects which operation is mapped.
 */
internal class ResultMapper(private val kind: Int) : Function1<Any?, Any?> {

	/**
	 * The when ends in else, so every kind yields a value and invoke never returns null, even
	 * though Function1 allows it.
	 */
	override fun invoke(input: Any?): Any = when (kind) {
		0 -> {
			val resp = input as GraphQlResponse<PhotoData5>
			// Read before the null check, so licensingPhoto may be null here and is handed to
			// toLicensingPhoto as is.
			val licensingPhoto = resp.data?.photo?.onPhoto?.licensing?.licensingPhoto
			val photo = resp.data?.photo?.onPhoto
			// Only a missing onPhoto leads to the error branch; a present photo without licensing
			// still succeeds.
			if (photo != null) {
				ResultStream.just(
					Photo.builder()
						.id(photo.legacyId.toInt())
						.createdAt(photo.uploadedAt)
						.images(PhotoExtrasAdapter.toImageMap(
							photo.imageSizes.items?.toMutableList(),
							false
						))
						.licensing(PhotoExtrasAdapter.toLicensingPhoto(licensingPhoto))
						.build()
				)
			} else {
				HashCombiner.error("Null licensing photo")
			}
		}
		1 -> {
			val resp = input as GraphQlResponse<UpdateUserSettingData>
			// Emits the setting id string, not a flag; a null at any step of the chain gives the
			// error result.
			resp.data?.updateUserSetting?.userSetting?.id?.let { ResultStream.just(it) }
				?: HashCombiner.error("GraphQL nsfw setting update failed")
		}
		2 -> {
			val resp = input as GraphQlResponse<PhotoData3>
			val photo = resp.data?.photo?.photo?.let {
				ResultStream.just(PhotoExtrasAdapter.toPhotoFromNode(it))
			}
			photo
				?: HashCombiner.error("GraphQL query photo data is empty")
		}

		3 -> {
			val resp = input as GraphQlResponse<UnfeatureGalleryData>
			resp.data?.unfeatureGallery?.code?.let { ResultStream.just(it) }
				?: HashCombiner.error("GraphQL query unfeatureGallery data is empty")
		}

		4 -> {
			ResultStream.just(User())
		}

		5 -> {
			val resp = input as GraphQlResponse<UnCongratulateData>
			// Absent data and an explicit false both emit false, so the subscriber cannot tell
			// them apart.
			ResultStream.just(resp.data?.unCongratulate ?: false)
		}

		6 -> {
			val resp =
				input as GraphQlResponse<PageLikedResourceData2>
			val storiesList = mutableListOf<Story>()
			// apply fills storiesList as a side effect and returns the connection itself, so the
			// let below sees it only when pageLikedResource is non-null. Edges whose card maps to
			// null are dropped: three edges with one null card give two stories, and null edges
			// still succeed with an empty list.
			val storyList = resp.data?.pageLikedResource?.apply {
				edges?.forEach {
					it?.node?.gQLStoryCard?.let { card ->
						val story = PhotoExtrasAdapter.toStory(card)
						if (story != null) {
							storiesList.add(story)
						}
					}
				}
			}?.let { connection ->
				val info =
					PhotoExtrasAdapter.toPageInfoPair(connection.pageInfo?.pagination)
				// The two halves of the pair from toPageInfoPair are passed in order as the
				// result's second and third arguments.
				ResultStream.just(PhotoStoriesResult(storiesList, info.first, info.second))
			} ?: HashCombiner.error("GraphQL query pageLikedPhotoStories data is empty")
			storyList
		}

		7 -> {
			val resp = input as GraphQlResponse<UserUnblockState>
			// Emits resp.data?.userUnblock, or false when data is absent.
			ResultStream.just(resp.data?.userUnblock ?: false)
		}

		8 -> {
			val resp =
				input as GraphQlResponse<IncreasePhotoViewCountData>
			// Same null-to-false rule as kind 5.
			ResultStream.just(resp.data?.increasePhotoViewCount ?: false)
		}

		9 -> {
			val resp = input as GraphQlResponse<StoryData>
			// The elvis covers the whole chain, so both a missing story and a null from
			// toStoryFromNode end in the error.
			resp.data?.story?.let { node ->
				PhotoExtrasAdapter.toStoryFromNode(node.story)?.let { ResultStream.just(it) }
			} ?: HashCombiner.error("Null Story")
		}

		10 -> {
			val resp =
				input as GraphQlResponse<UpdateAllUserSubscriptionsData>
			val data = resp.data
			val userSettings = data?.updateAllUserSubscriptions?.userSetting
			// Null data is checked before the channels. Any channel with emailEnabled false is an
			// error, while an empty channel list passes any and emits true.
			if (data == null || userSettings == null) {
				HashCombiner.error("GraphQL user subscription failed")
			} else if (userSettings.subscriptionChannels.any { !it.emailEnabled }) {
				HashCombiner.error("A channel is not subscribed")
			} else {
				ResultStream.just(true)
			}

		}

		11 -> {
			val resp =
				input as GraphQlResponse<VerifyPlayStorePurchaseData>
			resp.data?.verifyPlayStorePurchase?.let {
				// A receipt with isVerified false still succeeds; the caller must inspect
				// isVerified and errorCode.
				ResultStream.just(PlayStoreReceipt(it.isVerified,it.errorCode))
			} ?: HashCombiner.error("GraphQL query verifyPlayStoreReceipt data is empty")
		}

		12 -> {
			val resp =
				input as GraphQlResponse<ActivatePropertyReleaseData>
			val legacyId =
				resp.data?.activatePropertyRelease?.payload?.propertyRelease?.activatePhotoRelease?.legacyId
			val status =
				resp.data?.activatePropertyRelease?.payload?.propertyRelease?.activatePhotoRelease?.status
			// Both are required: a legacyId of "" with a non-null status still gives the error.
			// Only status is emitted; legacyId serves as a gate.
			val propertyReleaseError = legacyId.isNullOrEmpty() || status == null
			if (!propertyReleaseError) {
				ResultStream.just(status)
			} else {
				HashCombiner.error("Activate property release error")
			}
		}

		13 -> {
			val resp = input as GraphQlResponse<MeData5>
			val nodes = resp.data?.me?.user?.let {
				// The seven user fragments are passed to toUser in this fixed order.
				arrayListOf(
					it.userBasic,
					it.userCurrent,
					it.personalAndProfile,
					it.extendedDetails,
					it.socialMedia,
					it.membership,
					it.badges
				)
			}
			// An error results when me.user is null or toUser returns null.
			val user = nodes?.let { PhotoExtrasAdapter.toUser(it) }
			if (user != null) {
				ResultStream.just(user)
			} else {
				HashCombiner.error("GraphQL query currentUser data is empty")
			}
		}

		14 -> {
			// Same as kind 4: input is ignored.
			ResultStream.just(User())
		}

		15 -> {
			val resp =
				input as GraphQlResponse<IncreaseStoryViewCountData>
			ResultStream.just(resp.data?.increaseStoryViewCount ?: false)
		}

		16 -> {
			val resp =
				input as GraphQlResponse<AddCommentOnStoryCommentData>
			val SubmitComment = resp.data?.addCommentOnStoryComment
			val commentBasic = SubmitComment?.onCommentPayLoad?.comment?.commentBasic
			if (commentBasic != null) {
				ResultStream.just(
					PhotoExtrasAdapter.toComment(listOf(commentBasic))!!
				)
			} else {
				HashCombiner.error("GraphQL reply to comment is error")
			}
		}

		17 -> {
			val resp = input as GraphQlResponse<ExploreMoodGalleryData>
			val galleryCards = mutableListOf<MoodGallery>()
			val data =
				resp.data?.exploreMoodGallery?.moodGalleryList?.apply {
					edges?.forEach { edge ->
						edge?.node?.moodGalleryCard?.let { q ->
							PhotoExtrasAdapter.toMoodGallery(q)?.also {
								galleryCards.add(it)
							}
						}
					}
				}?.let { galleryList ->
					val info =
						PhotoExtrasAdapter.toPageInfoPair(galleryList.pageInfo?.pagination)
					ResultStream.just(MoodGalleriesResult(galleryCards, info.first,info.second))
				} ?: HashCombiner.error("GraphQL query exploreMoodGalleries data is empty")
			data
		}

		18 -> {
			// Emits an empty Photo regardless of input.
			ResultStream.just(Photo())
		}

		19 -> {
			val resp = input as GraphQlResponse<UpdatePhotoData>
			// The photo sits two levels deep under updatePhoto, as in kind 2.
			val photo = resp.data?.updatePhoto?.photo?.photo?.let {
				ResultStream.just(PhotoExtrasAdapter.toPhotoFromNode(it))
			}
			photo
				?: HashCombiner.error("GraphQL update photo data is empty")
		}

		20 -> {
			ResultStream.just(Object())
		}

		21 -> {
			val resp =
				input as GraphQlResponse<AiQualityData2>
			val result =
				resp.data?.aiQualityDataV2?.mapNotNull { item ->
					item?.aiQualityData?.let { aiData ->
						val keywordWrapper = aiData.keywords
						// Null keywords inside the list are removed; a null list stays null.
						val keywordData = KeywordAiData(
							keywordWrapper.keyWordsAiData.keywords?.filterNotNull()?.toMutableList(),
							keywordWrapper.keyWordsAiData.status
						)
						val vcgQuality = aiData.aiVcgQuality.data
						val vcgData = AiQualityScoreData(vcgQuality.result, vcgQuality.status)
						val copyright = aiData.copyright.data
						val copyrightData = CopyrightAiData(copyright.result, copyright.status)
						val nsfw = aiData.nsfw.data
						val nsfwData = NsfwAiData(nsfw.result, nsfw.status)
						val title = aiData.title.data
						val titleData = TitleAiData(title.result, title.status)
						val qualityTier = aiData.qualityTier.data
						val qualityTierData =
							QualityTierData(qualityTier.result, qualityTier.status)
						val human = aiData.human.data
						val humanData = HumanAiData(
							human.result,
							human.status
						)
						AiQualityData(
							aiData.photoId.toInt(),
							keywordData,
							vcgData,
							copyrightData,
							nsfwData,
							titleData,
							qualityTierData,
							humanData
						)
					}
				}?.toMutableList()
			result?.let { ResultStream.just(it) }
				?: HashCombiner.error("GraphQL query aiQualityData is empty")
		}

		22 -> {
			val resp = input as GraphQlResponse<PhotosAggregationData>
			val photosAggregationSearch =
				resp.data?.photosAggregationSearch
			val aggregateRes = photosAggregationSearch?.aggregateRes
			// A missing aggregateRes is not an error; it emits a default SearchAggregateResult.
			if (aggregateRes != null) {
				// A null aggregates list throws here. Null entries become key "" with frequency
				// 0.0, so the count matches the server list.
				val aggregates = aggregateRes.aggregates!!.map {
					val key = it?.key ?: ""
					val frequency = it?.frequency ?: 0.0
					SearchAggregate(key, frequency)
				}.toMutableList()
				ResultStream.just(SearchAggregateResult(aggregateRes.aggregateType, aggregates))
			} else {
				ResultStream.just(SearchAggregateResult())
			}
		}

		23 -> {
			val response = input as GraphQlResponse<MembershipInfoData>
			val data = response.data
			// Only null data is an error; a null membershipInfo list yields an empty list, and
			// entries without a node are dropped.
			if (data != null) {
				val result = data.membershipInfo?.mapNotNull {
					it?.membershipInfo?.let { node ->
						MembershipInfo(
							node.uploadLimit,
							node.exclusivePayoutPercentage,
							node.nonExclusivePayoutPercentage,
							node.tier
						)
					}
				}?.toMutableList() ?: mutableListOf()
				ResultStream.just(result)
			} else {
				HashCombiner.error("GraphQL query membershipInfos data is empty")
			}
		}

		24 -> {
			val response = input as GraphQlResponse<PhotoKeywordsData>
			// Null items map to "" instead of being removed, so the positions are kept: ["a",
			// null] becomes ["a", ""].
			val result = response.data?.photoKeywords?.map { item ->
				item?.keyword?.keyword ?: ""
			}?.toMutableList()
			result?.let { ResultStream.just(it) } ?: HashCombiner.error("GraphQL query suggest keywords is empty")
		}

		25 -> {
			ResultStream.just(Object())
		}


		26 -> ResultStream.just(Object())


		27 -> {
			val resp = input as GraphQlResponse<GallerySearchData>
			// A null galleriesList gives the error; otherwise toGalleriesResult builds the value.
			val galleries = resp.data?.gallerySearch?.galleriesList?.let {
				ResultStream.just(PhotoExtrasAdapter.toGalleriesResult(it))
			}
			galleries ?: HashCombiner.error("GraphQL query searchGalleriesV2 data is empty")
		}

		28 -> {
			ResultStream.just(Object())
		}

		else -> ResultStream.just(Object())

	}
}
