/*
 * Describes the GraphQL request that fetches one quest by legacy id, parsed into QuestData through
 * QuestAdapter. The questDetails variable switches a large part of the selection on or off through
 * @include. As a result, one query text yields either the basic quest fields or the full set.
 * serializeVariables writes questId always, and writes photoImageSizes and questDetails when
 * present. equals and hashCode compare these three values.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.QuestAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

class QuestDetailsQuery(
  val questId: String,
  photoImageSizes: Optional.Present<List<Int>>,
  questDetails: Optional.Present<Boolean?>
) : Query<QuestData> {
  /**
   * Used by GQLImageSizes for every photo in the reply: the cover, plus the winners and winner
   * photos when details are included.
   */
  val photoImageSizes: Optional<List<Int>> = photoImageSizes

  /**
   * The constructor type makes this always Present, but its value may be null. A null goes through
   * nullableBooleanAdapter instead of the default-true branch.
   */
  val questDetails: Optional<Boolean?> = questDetails

  override fun id(): String = "d269af5c2937ac951657f4e9194c3d5643b595a4b8f49fde11b4220f8a214d84"

  override fun name(): String = "QuestDetails"

  override fun document(): String =
      "query QuestDetails(\$questId: ID!, \$photoImageSizes: [Int!], \$questDetails: Boolean = true ) { quest: nodeByLegacyId(legacyId: \$questId, resourceType: \"Quest\") { __typename ...GQLQuest } }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoExtended on Photo { description uploadedAt likedByUsers { totalCount } }  fragment GQLQuestJudge on QuestJudge { judge { __typename ...GQLUserBasic ...GQLUserFollowers } judgeBio judgeNotIn500px judgeAvatar judgeName personalUrl }  fragment GQLQuestTopic on QuestTopic { questId topicName questTopicId inspirationGalleryId }  fragment GQLQuestWinner on QuestWinner { photo { __typename ...GQLPhotoBasic ...GQLPhotoExtended } topic { __typename ...GQLQuestTopic } }  fragment GQLQuest on Quest { id: legacyId canonicalPath title startsAt endsAt licensing prizeName sponsorName status geofenced isUserInGeofence multiTopic subType advertisingUrl hasFeatured winnerPageUrl @include(if: \$questDetails) cover { __typename privacy ...GQLPhotoBasic } brandImageryUrl @include(if: \$questDetails) brief @include(if: \$questDetails) tips @include(if: \$questDetails) licensingDescription @include(if: \$questDetails) judge @include(if: \$questDetails) { __typename ...GQLUserBasic ...GQLUserFollowers } judgeBio @include(if: \$questDetails) prizeImageUrl @include(if: \$questDetails) prizeDescription @include(if: \$questDetails) rules @include(if: \$questDetails) sponsorLogoUrl @include(if: \$questDetails) brandBlurb @include(if: \$questDetails) brandCtaLabel @include(if: \$questDetails) brandCtaUrl @include(if: \$questDetails) winners @include(if: \$questDetails) { __typename ...GQLPhotoBasic ...GQLPhotoExtended } judgeList @include(if: \$questDetails) { __typename ...GQLQuestJudge } topics @include(if: \$questDetails) { __typename ...GQLQuestTopic } multiTopicWinnerList @include(if: \$questDetails) { __typename ...GQLQuestWinner } }"

  override fun adapter(): Adapter<QuestData> = Adapters.responseAdapter(QuestAdapter,
      withDefaultValues = false)

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("questId")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value = questId)
    if (photoImageSizes is Optional.Present) {
      writer.name("photoImageSizes")
      // Writes the sizes as a JSON array of ints.
      Adapters.present(Adapters.list(Adapters.intAdapter)).toJson(writer, customScalarAdapters, photoImageSizes)
    }
    // Example: questDetails Present(false) writes "questDetails":false and trims the reply. If it
    // were Absent, the else-if would write true only when
    // serializeVariablesWithDefaultBooleanValues is set. Otherwise the key would be left out and
    // the declared default true would apply.
    if (questDetails is Optional.Present) {
      writer.name("questDetails")
      Adapters.optional(Adapters.nullableBooleanAdapter).toJson(writer, customScalarAdapters, questDetails)
    } else if(customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("questDetails")
      Adapters.booleanAdapter.toJson(writer, customScalarAdapters, true)
    }
  }

  /**
   * Two queries are equal only when id, sizes and detail flag all match, so Present(null) and
   * Present(false) differ.
   */
  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    if (other !is QuestDetailsQuery) return false
    if (this.questId != other.questId) return false
    if (this.photoImageSizes != other.photoImageSizes) return false
    if (this.questDetails != other.questDetails) return false
    return true
  }

  /**
   * Combines the same three fields in equals order, multiplying by 31 at each step.
   */
  override fun hashCode(): Int {
    var __hash = questId.hashCode()
    __hash = __hash * 31 + photoImageSizes.hashCode()
    __hash = __hash * 31 + questDetails.hashCode()
    return __hash
  }

  override fun toString(): String =
      "QuestDetailsQuery(questId=$questId, photoImageSizes=$photoImageSizes, questDetails=$questDetails)"

  /**
   * The root field is data on the Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
