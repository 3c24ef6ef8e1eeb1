/*
 * Apollo query that fetches one page of a quest's inspiration photos. The quest is looked up by
 * its legacy id, and the photos can be filtered to one inspiration gallery. serializeVariables
 * always writes the quest id and writes the Optional variables only when Present. The one
 * exception is licensingStatus, which can also be written as its default false when the adapter
 * context asks for default booleans. adapter() parses the reply into QuestData2.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.QuestFieldAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

/**
 * questLegacyId is the only required variable. All the other variables are Optional and are left
 * out of the request when Absent.
 */
data class QuestInspirationsQuery(
  val questLegacyId: String,
  val photoImageSizes: Optional<List<Int>?>,
  val pageSize: Optional<Int?>,
  val cursor: Optional<String?>,
  val licensingStatus: Optional<Boolean?>,
  val inspirationGalleryId: Optional<String?>,
) : Query<QuestData2> {
  override fun name(): String = "QuestInspirations"

  override fun document(): String =
      "query QuestInspirations(\$questLegacyId: ID!, \$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String, \$licensingStatus: Boolean! = false , \$inspirationGalleryId: ID) { quest: nodeByLegacyId(legacyId: \$questLegacyId, resourceType: \"Quest\") { __typename ... on Quest { inspirationPhotos(first: \$pageSize, after: \$cursor, inspirationGalleryId: \$inspirationGalleryId) { __typename ...GQLPhotosList } } } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"

  override fun id(): String = "1308858a9a3274f2710ae5616bf15ab210da85b84b9ca9f591a6ba0a79d9abfd"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Always written, because the declaration marks the ID as non-null.
    writer.name("questLegacyId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, questLegacyId)

    if (photoImageSizes is Present<List<Int>?>) {
      writer.name("photoImageSizes")
      Adapters.nullable(Adapters.list(Adapters.IntAdapter)).toJson(writer, customScalarAdapters, photoImageSizes.value)
    }

    if (pageSize is Present<Int?>) {
      writer.name("pageSize")
      Adapters.nullable(Adapters.IntAdapter).toJson(writer, customScalarAdapters, pageSize.value)
    }

    if (cursor is Present<String?>) {
      writer.name("cursor")
      Adapters.nullable(Adapters.StringAdapter).toJson(writer, customScalarAdapters, cursor.value)
    }

    // There are three cases. Present(true) sends true, so every photo node also carries licensing
    // legacyId and status. Absent with the context flag off sends no key, so the server applies
    // the declared default of false. Absent with the flag on takes the branch below.
    if (licensingStatus is Present<Boolean?>) {
      writer.name("licensingStatus")
      Adapters.nullable(Adapters.BooleanAdapter).toJson(writer, customScalarAdapters, licensingStatus.value)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      // Absent variable: write the declared default value
      writer.name("licensingStatus")
      // Writes false, the same value as the document's default, so the request states the default
      // explicitly instead of relying on the server.
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, false)
    }

    if (inspirationGalleryId is Present<String?>) {
      writer.name("inspirationGalleryId")
      Adapters.nullable(Adapters.StringAdapter).toJson(writer, customScalarAdapters, inspirationGalleryId.value)
    }
  }

  /**
   * The reply is parsed as one object by QuestFieldAdapter into QuestData2.
   */
  override fun adapter(): ResponseAdapter<QuestData2> = Adapters.obj(QuestFieldAdapter, false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
