/*
 * Converts the results of many GraphQL operations into app models, choosing the conversion by an
 * integer code fixed at construction. Most branches cast the input to one ApolloResponse type,
 * walk a chain of nullable fields, convert the innermost value with GraphqlMapper or a model
 * constructor, and wrap it in Observable.just. If any link in that chain is null, the elvis
 * fallback returns an error observable built from a message string. A few branches differ: 6 takes
 * a Membership, stores it in the current user's preferences and returns it unwrapped; 8 and 21
 * pass the input through; 20, 24 and 26 emit false instead of an error. The caller must pair each
 * selector with its matching input type, because a mismatch throws ClassCastException at the cast.
 */
package app.graphql.operations

import android.content.SharedPreferences
import android.graphics.Point
import app.core.UserSessionStore as AppEnvironment
import app.core.UserSessionStore
import com.apollographql.apollo3.api.ApolloResponse
import app.upload.release.LicensingRelease
import app.upload.release.LicensingReleaseResult
import app.upload.release.MediaDirectUpload
import app.rx.toErrorObservable
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.core.models.SelectedRecord
import com.ixnoto.core.models.StatsChartData
import com.ixnoto.core.models.StatsChartDataType
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.models.StatsGear
import com.ixnoto.core.models.StatsPhoto
import com.ixnoto.core.models.User
import io.reactivex.Observable

// Turns a GraphQL operation result into an observable; [selector] picks which operation is mapped.
@Suppress("UNCHECKED_CAST")
class GraphQlResultMapper(@JvmField val selector: Int) : (Any) -> Any {
    /**
     * The return type is Any, so callers cast the result back; most branches produce an
     * Observable, but 6 produces a Membership. Any selector outside 0 to 28, negatives included,
     * reaches the else branch. That branch maps an add-photos-to-gallery response: a missing photo
     * list becomes empty, and a null gallery becomes an error.
     */
    override fun invoke(data: Any): Any =
        when (selector) {
            // The inner let also yields null when data is present but temporaryCode is null, so
            // both cases reach the same error.
            0 -> (data as ApolloResponse<TemporaryCodeData>).data?.let {
                it.temporaryCode?.let { code -> Observable.just(code) }
            } ?: "Null temporary code".toErrorObservable()
            // Only the first entry's galleryIds are used, each converted with toInt; an empty list
            // makes firstOrNull null and produces the error.
            1 -> (data as ApolloResponse<MyGalleryIdsOfPhotoData>).data?.myGalleryIdsOfPhoto?.firstOrNull()?.galleryIds?.let { ids ->
                Observable.just(ids.map { it.toInt() })
            } ?: "GraphQL query myGalleryIdsOfPhoto data is empty".toErrorObservable()
            // Builds a single followers series whose total is the sum of the per-aggregation
            // counts.
            2 -> (data as ApolloResponse<MyStatsData>).data?.myStats?.userStatsAggregations?.let { aggregations ->
                val extraEntries = HashMap<Int, List<String>>()
                val points = ArrayList<Point>()
                var total = 0
                // Indices are counted after filterNotNull, so null aggregations shift later points
                // left, and extraEntries uses the same index as each point. Example: counts 3,
                // null, 5 give points (0,3), (1,0), (2,5) and a total of 8, with a null count
                // treated as 0.
                aggregations.filterNotNull().forEachIndexed { index, aggregation ->
                    extraEntries[index] = StatsChartSets.setExtraEntry(aggregation.id, aggregation.from ?: "")
                    val count = aggregation.followerCount ?: 0
                    points.add(Point(index, count))
                    total += count
                }
                val chartData = ArrayList<StatsChartData>()
                chartData.add(StatsChartData(total, points, StatsChartDataType.FOLLOWERS))
                Observable.just(StatsChartSets(chartData, extraEntries))
            } ?: "Null stats followers chart".toErrorObservable()
            // A publish result with a photo but no photoBasic fragment still ends in the error.
            3 -> (data as ApolloResponse<PublishPhotoData>).data?.publishPhoto?.photo?.let {
                it.photoBasic?.let { photo -> Observable.just(GraphqlMapper.toPhotoFromNode(photo)) }
            } ?: "GraphQL publish photo data is empty".toErrorObservable()
            4 -> (data as ApolloResponse<StoryData4>).data?.story?.onStory?.comments?.commentsList?.let { Observable.just(GraphqlMapper.toCommentsResult(it)) } ?: "GraphQL query commentList data is empty".toErrorObservable()
            // The owner id comes from User.currentUser and is -1 when no user is set. expiryDate
            // is passed twice, once defaulted to an empty string and once as is. A null
            // membershipInfo leaves info null instead of failing the branch.
            5 -> (data as ApolloResponse<MeData>).data?.me?.userMembership?.membership?.let {
                val info =
                    it.userMembershipInfo.membershipInfo?.let { info ->
                        MembershipInfo(info.uploadLimit, info.exclusivePayoutPercentage, info.nonExclusivePayoutPercentage, info.tier)
                    }
                Membership(
                    User.currentUser?.id ?: -1,
                    it.autoRenewal,
                    it.tier.rawValue,
                    it.photoUploadQuota,
                    it.expiryDate ?: "",
                    it.startDate,
                    it.expiryDate,
                    it.paymentStatus,
                    it.period,
                    it.provider,
                    info
                )
            }?.let { Observable.just(it) } ?: "Null membership".toErrorObservable()
            // Branch 6 has a side effect and returns the same Membership, so it can sit inside a
            // map step after branch 5's result.
            6 -> (data as Membership).let { membership ->
                val store = AppEnvironment.getInstance()
                // The object is serialized with the shared serializer under the key
                // myMembershipInfo, and apply writes the preference asynchronously.
                val json = UserSessionStore.serializer.toJson(membership, Membership::class.java)
                val prefs: SharedPreferences = store.currentUserSharedPrefs
                val editor = prefs.edit()
                editor.putString("myMembershipInfo", json)
                editor.apply()
                membership
            }
            // Both the basic and extended fragments go to toGallery; if toGallery returns null,
            // the branch falls through to the error.
            7 -> (data as ApolloResponse<UpdateGalleryData>).data?.updateGallery?.gallery?.galleryFull?.let { full ->
                GraphqlMapper.toGallery(listOf(full.galleryBasic, full.galleryExtended))?.let { Observable.just(it) }
            } ?: "GraphQL update gallery is error".toErrorObservable()
            // Pass-through: the input must already be an Observable, otherwise the cast throws.
            8 -> data as Observable<*>
            // A result is built only when both the photo release and the direct upload are
            // present; if either is missing, the branch emits the error.
            9 -> (data as ApolloResponse<CreatePropertyReleaseData>).data?.createPropertyRelease?.payload?.let {
                it.propertyRelease?.photoRelease?.let { release ->
                    it.directUpload?.directUpload?.let { upload ->
                        LicensingReleaseResult(
                            LicensingRelease(release.id, release.legacyId, release.downloadLink, release.filename, release.type),
                            MediaDirectUpload(upload.url, upload.fields)
                        )
                    }
                }
            }?.let { result -> Observable.just(result) } ?: "Create property release error".toErrorObservable()
            // Each edge yields zero, one or two StatsGear: a camera node flagged true, a lens node
            // flagged false. Both carry the edge's upload and like counts, which default to 0.
            // Nodes without a displayName are dropped.
            10 -> (data as ApolloResponse<MyStatsData3>).data?.myStats?.topGear?.let { gear ->
                Observable.just(
                    gear.edges.flatMap {
                        val userLikes = it.photoUploadCount ?: 0
                        val photoLikes = it.photoLikeCount ?: 0
                        listOfNotNull(
                            it.node?.run {
                                onCamera?.camera?.run {
                                    displayName?.let { name -> StatsGear(legacyId.toString(), true, name, userLikes, photoLikes) }
                                }
                            },
                            it.node?.run {
                                onLens?.lens?.run {
                                    displayName?.let { name -> StatsGear(legacyId.toString(), false, name, userLikes, photoLikes) }
                                }
                            }
                        )
                    }
                )
            } ?: "Null stats top gear".toErrorObservable()
            // Null edges produce an empty list, not an error; the third StatsPhoto argument is
            // always 0, and the like count and highest pulse may be null.
            11 -> (data as ApolloResponse<MyStatsData5>).data?.myStats?.topPhotos?.let { topPhotos ->
                val statsPhotos = ArrayList<StatsPhoto>()
                topPhotos.edges?.forEach { edge ->
                    val node = edge?.node
                    val photo = node?.photoBasic?.let { GraphqlMapper.toPhoto(listOf(it)) }
                    if (node != null && photo != null) {
                        statsPhotos.add(StatsPhoto(photo, node.likedByUsers?.totalCount, 0, node.pulse?.highest))
                    }
                }
                Observable.just(statsPhotos)
            } ?: "Null stats top photos".toErrorObservable()
            // A Pair is emitted only when both the gallery and the photo convert; otherwise the
            // null falls through to the error.
            12 -> (data as ApolloResponse<RemovePhotoFromGalleryData>).data?.removePhotoFromGallery?.let { payload ->
                val gallery = payload.gallery?.galleryBasic?.let { GraphqlMapper.toGallery(listOf(it)) }
                val photo = payload.photo?.photoBasic?.let { GraphqlMapper.toPhoto(listOf(it)) }
                if (gallery != null && photo != null) Observable.just(gallery to photo) else null
            } ?: "GraphQL remove photo from gallery is error".toErrorObservable()
            // toUserFromDetails returning null is treated the same as missing data.
            13 -> (data as ApolloResponse<MeData5>).data?.me?.user?.let {
                GraphqlMapper.toUserFromDetails(it)?.let { user -> Observable.just(user) }
            } ?: "GraphQL query currentUser data is empty".toErrorObservable()
            // Requires the result to be a user with a photo list; any other shape of
            // userByUsername ends in the error.
            14 -> (data as ApolloResponse<UserByUsernameData>).data?.userByUsername?.let {
                it.onUser?.photos?.photosList?.let { list -> Observable.just(GraphqlMapper.toPhotosResult(list)) }
            } ?: "GraphQL query userPhotos data is empty".toErrorObservable()
            // Same shape as branch 9, but for a model release, reading the release through
            // gQLPhotoRelease.
            15 -> (data as ApolloResponse<CreateModelReleaseData>).data?.createModelRelease?.payload?.let {
                it.modelRelease?.gQLPhotoRelease?.let { release ->
                    it.directUpload?.directUpload?.let { upload ->
                        LicensingReleaseResult(
                            LicensingRelease(release.id, release.legacyId, release.downloadLink, release.filename, release.type),
                            MediaDirectUpload(upload.url, upload.fields)
                        )
                    }
                }
            }?.let { result -> Observable.just(result) } ?: "Create model release error".toErrorObservable()
            16 -> (data as ApolloResponse<GalleriesQueryData>).data?.galleries?.galleriesList?.let { galleriesList ->
                Observable.just(
                    GraphqlMapper.toGalleriesResult(galleriesList)
                )
            } ?: "GraphQL query myGalleries data is empty".toErrorObservable()
            // Only the featured gallery's id is emitted.
            17 -> (data as ApolloResponse<FeatureGalleryData>).data?.featureGallery?.id?.let { code -> Observable.just(code) }
                ?: "GraphQL query featureGallery data is empty".toErrorObservable()
            18 -> (data as ApolloResponse<ReuploadPhotoData>).data?.reuploadPhotoForLicensing?.directUpload?.directUpload?.let {
                Observable.just(it)
            } ?: "Null GQLDirectUpload".toErrorObservable()
            // The boolean value is emitted as is, so false is a normal result, not an error.
            19 -> (data as ApolloResponse<CurrentUserAccountDeletableData>).data?.getCurrentUserAccountDeletable?.let {
                Observable.just(
                    it.value
                )
            } ?: "GraphQL query activityNotifications data is empty".toErrorObservable()
            // Missing data is reported as false, so callers cannot tell a failed request from a
            // negative answer.
            20 -> Observable.just((data as ApolloResponse<BatchTrackingData>).data?.value ?: false)
            // Same pass-through as branch 8.
            21 -> data as Observable<*>
            // A gallery without the galleryBasic fragment ends in the error.
            22 -> (data as ApolloResponse<GalleryData2>).data?.gallery?.let { gallery ->
                gallery.galleryBasic?.let {
                    Observable.just(GraphqlMapper.toGallery(listOf(it)))
                }
            } ?: "Null gallery".toErrorObservable()
            // A returned offline value of false is emitted normally; only a missing value produces
            // the error.
            23 -> (data as ApolloResponse<UpdateUserSettingData3>).data?.updateUserSetting?.userSetting?.offline?.let { offlineValue ->
                Observable.just(offlineValue)
            } ?: "GraphQL offline setting update failed".toErrorObservable()
            // As with branch 20, a missing result collapses to false.
            24 -> Observable.just((data as ApolloResponse<UnlikeResourceData>).data?.unlikeResource?.result ?: false)
            25 -> (data as ApolloResponse<UserSearchData>).data?.userSearch?.let { userSearch ->
                userSearch.usersList?.let { usersList ->
                    Observable.just(
                        GraphqlMapper.toUsersResult(usersList)
                    )
                }
            } ?: "GraphQL query searchUsers data is empty".toErrorObservable()
            // Mirrors branch 24 for the like mutation.
            26 -> Observable.just((data as ApolloResponse<LikeResourceData>).data?.likeResource?.result ?: false)
            // The response content is ignored; any response emits a fresh placeholder object, so
            // only success or failure reaches the subscriber.
            27 -> (data as ApolloResponse<VerifyPlayStorePurchaseData>).let { Observable.just(Any()) }
            // Null records are skipped, and a null limit or selected count becomes 0.
            28 -> (data as ApolloResponse<SelectedRecordByUserData>).data?.selectedRecords?.let { selectedRecords ->
                Observable.just(
                    selectedRecords
                        .filterNotNull()
                        .map {
                            val selectedRecord = it.selectedRecord
                            SelectedRecord(
                                selectedRecord.limit ?: 0,
                                selectedRecord.selectedCount ?: 0,
                                selectedRecord.type
                            )
                        }
                )
            } ?: "GraphQL query getSelectedRecordByUser data is empty".toErrorObservable()
            else -> (data as ApolloResponse<AddPhotosToGalleryData2>).let { response ->
                response.data?.addPhotosToGallery?.gallery?.galleryBasic?.let { basic ->
                    GraphqlMapper.toGallery(listOf(basic))
                } to response.data?.addPhotosToGallery?.photos?.mapNotNull { photo ->
                    photo?.photoBasic?.let { basic -> GraphqlMapper.toPhoto(listOf(basic)) }
                }.orEmpty()
            }.let { (gallery, photos) ->
                if (gallery != null) Observable.just(gallery to photos) else null
            } ?: "GraphQL photos add to gallery is error".toErrorObservable()
        }
}
