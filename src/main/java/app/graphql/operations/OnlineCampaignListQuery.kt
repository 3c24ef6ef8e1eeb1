/*
 * Defines the Apollo query that lists online campaigns for one position, each with a banner photo,
 * a legacy id and a redirect URL. The request text comes from document, id and name, and the
 * variables are written by serializeVariables. The response is parsed into OnlineCampaignListData
 * through OnlineCampaignListAdapter. The document embeds GQLPhotoBasic and every fragment it
 * references.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.OnlineCampaignListAdapter
import com.ixnoto.core.graphql.type.CampaignPositionEnum
import com.ixnoto.core.graphql.type.adapter.CampaignPositionEnum_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

// query OnlineCampaignList($photoImageSizes: [Int!], $position: CampaignPositionEnum!) {
//  onlineCampaignList(position: $position) {
//    bannerPhoto { __typename ...GQLPhotoBasic }
//    legacyId
//    redirectUrl
//  }
// }
data class OnlineCampaignListQuery(
    val photoImageSizes: Optional<List<Int>?>,
    val position: CampaignPositionEnum,
) : Query<OnlineCampaignListData> {

    override fun adapter(): ResponseAdapter<OnlineCampaignListData> {
        return Adapters.nullable(OnlineCampaignListAdapter, false)
    }

    /**
     * bannerPhoto uses GQLPhotoBasic, which reaches GQLContentStream, GQLImageSizes, GQLUserBasic
     * and GQLUserFollowers. $photoImageSizes is read only inside GQLImageSizes, while $position
     * feeds onlineCampaignList. The dollar signs are escaped so Kotlin does not read them as
     * templates.
     */
    override fun document(): String = "query OnlineCampaignList(\$photoImageSizes: [Int!], \$position: CampaignPositionEnum!) { onlineCampaignList(position: \$position) { bannerPhoto { __typename ...GQLPhotoBasic } legacyId redirectUrl } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }"

    /**
     * Constant operation identifier, independent of the document text.
     */
    override fun id(): String = "3f6cac96dd1479f1464f1e29f21bb7711840e29636a11f1d82c5374de0b5ff56"

    override fun name(): String = "OnlineCampaignList"

    /**
     * photoImageSizes is written only when Present, so Absent omits the key. position is non-null
     * and is always written through the enum response adapter.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (photoImageSizes is Present) {
            writer.name("photoImageSizes")
            Adapters.present(Adapters.nullable(Adapters.list(Adapters.intAdapter))).toJson(writer, customScalarAdapters, this.photoImageSizes)
        }
        writer.name("position")
        CampaignPositionEnum_ResponseAdapter.toJson(writer, customScalarAdapters, this.position)
    }

    /**
     * Root field named data, typed as the schema's Query type.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
