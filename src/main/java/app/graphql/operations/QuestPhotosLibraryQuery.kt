/*
 * Defines a GraphQL query that pages through the myPhotos connection for one privacy value and
 * marks, for each photo, whether it is in one quest. The Apollo runtime reads the id, name and
 * document from the companion, writes the variables through serializeVariables, and parses the
 * reply into MyPhotosData3 (imported here as MyPhotosData). The three paging and sizing inputs are
 * Optional and sent only when present. Two flags are fixed in code, not held in fields, and
 * equality, hash and text form use the five fields plus those fixed flags.
 */
package app.graphql.operations

import app.graphql.adapter.MyPhotosDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField
import app.graphql.operations.MyPhotosData3 as MyPhotosData

/**
 * pageSize and cursor feed first and after on myPhotos, photoImageSizes feeds the images sizes
 * argument, and questLegacyId feeds inQuest on each edge.
 */
public class QuestPhotosLibraryQuery(
  public val pageSize: Optional<Int?>,
  public val cursor: Optional<String?>,
  public val photoImageSizes: Optional<List<Int>?>,
  public val privacy: PhotoPrivacy,
  public val questLegacyId: String
) : Query<MyPhotosData> {
  public override fun id(): String = OPERATION_ID

  public override fun name(): String = OPERATION_NAME

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    // Optional.Absent writes nothing, so the variable is left out of the JSON, while Present(null)
    // writes the name and an explicit null; for example, pageSize = Present(20) writes "pageSize":
    // 20.
    if (pageSize is Optional.Present) {
      writer.name("pageSize")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, pageSize)
    }
    if (cursor is Optional.Present) {
      writer.name("cursor")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, cursor)
    }
    if (photoImageSizes is Optional.Present) {
      writer.name("photoImageSizes")
      // The adapter chain reads inside out: a list of non-null Ints, which may itself be null,
      // unwrapped from Present.
      IntAdapter.list().nullable().present().toJson(writer, customScalarAdapters,
          photoImageSizes)
    }
    // privacy is required, so it is written every time through the schema type's adapter.
    writer.name("privacy")
    PhotoPrivacy_ResponseAdapter.toJson(writer, customScalarAdapters, privacy)
    // filterAutoPrivate and licensingStatus are always sent as true and false
    writer.name("filterAutoPrivate")
    BooleanAdapter.toJson(writer, customScalarAdapters, true)
    // With licensingStatus false, the @include directive in the document drops the licensing block
    // from GQLPhotoBasicWithLicensingStatus, so returned photos carry no licensing data.
    writer.name("licensingStatus")
    BooleanAdapter.toJson(writer, customScalarAdapters, false)
    // Declared as ID! in the document but written as a plain JSON string.
    writer.name("questLegacyId")
    StringAdapter.toJson(writer, customScalarAdapters, questLegacyId)
  }

  /**
   * Parsing is delegated to MyPhotosDataAdapter, wrapped by obj() so that it reads the response as
   * a JSON object.
   */
  public override fun adapter(): Adapter<MyPhotosData> = MyPhotosDataAdapter.obj()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QuestPhotosLibraryQuery) return false

    // Optional values compare by case and content, so Absent and Present(null) are not equal.
    if (pageSize != other.pageSize) return false

    if (cursor != other.cursor) return false

    if (photoImageSizes != other.photoImageSizes) return false

    if (privacy != other.privacy) return false

    if (questLegacyId != other.questLegacyId) return false

    return true
  }

  public override fun hashCode(): Int {
    // Fields are folded in declaration order, with the fixed flags between privacy and
    // questLegacyId, matching their place in serializeVariables.
    var result = pageSize.hashCode()
    result = 31 * result + cursor.hashCode()
    result = 31 * result + photoImageSizes.hashCode()
    result = 31 * result + privacy.hashCode()
    // hash codes of the fixed true and false flags
    result = 31 * result + 1231
    result = 31 * result + 1237
    result = 31 * result + questLegacyId.hashCode()
    return result
  }

  public override fun toString(): String = StringBuilder("QuestPhotosLibraryQuery(pageSize=").append(pageSize)
      .append(", cursor=").append(cursor).append(", photoImageSizes=").append(photoImageSizes)
      .append(", privacy=").append(privacy).append(", filterAutoPrivate=").append(true)
      .append(", licensingStatus=").append(false).append(", questLegacyId=").append(questLegacyId)
      .append(')').toString()

  public companion object {
    public val OPERATION_ID: String =
        "96936b1c5d3a8c2c0da2b102ccfe7e52e527437ab7a3bfeb51589a45e7084b92"

    // The operation and every fragment are joined into one string. GQLPhotosInQuestList selects
    // totalCount, pagination and, per edge, the node plus inQuest, and the nested fragments add
    // photo, uploader and content-stream fields.
    public val OPERATION_DOCUMENT: String =
        "query QuestPhotosLibrary(\$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!], \$privacy: PhotoPrivacy!, \$filterAutoPrivate: Boolean!, \$licensingStatus: Boolean!, \$questLegacyId: ID!) { myPhotos(privacy: \$privacy, filterAutoPrivate: \$filterAutoPrivate, after: \$cursor, first: \$pageSize) { __typename ...GQLPhotosInQuestList } }" +
        "  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }" +
        "  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }" +
        "  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }" +
        "  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }" +
        "  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }" +
        "  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }" +
        "  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }" +
        "  fragment GQLPhotosInQuestList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } inQuest(questLegacyId: \$questLegacyId) } }"

    public val OPERATION_NAME: String = "QuestPhotosLibrary"
  }

  /**
   * Root of the compiled selection: a field named data of the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
