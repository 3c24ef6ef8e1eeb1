/*
 * Defines the PhotosLikeSearch query. Every filter, sort and page-size field becomes a GraphQL
 * variable, and serializeVariables writes only those the caller set. OPERATION_DOCUMENT passes
 * nine of them to photosLikeSearch and uses the others for image sizes and a conditional licensing
 * block. PhotosLikeSearchAdapter parses the PhotoConnection-shaped reply into
 * PhotosLikeSearchData.
 */
package app.graphql.operations

import app.graphql.adapter.PhotosLikeSearchAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField

/**
 * Only excludeNude is a plain value, matching Boolean! without a default; the others are Optional
 * so a caller can leave them out of the variables map rather than send null.
 */
data class PhotosLikeSearchQuery(
  val likedBy: Optional<String?>,
  val terms: Optional<String?>,
  val camera: Optional<String?>,
  val lens: Optional<String?>,
  val category: Optional<Int?>,
  val excludeNude: Boolean,
  val exclude: Optional<String?>,
  val sort: Optional<String?>,
  val rpp: Optional<Int?>,
  val photoImageSizes: Optional<List<Int>?>,
  val licensingStatus: Optional<Boolean>,
) : Query<PhotosLikeSearchData> {
  override fun id(): String = "450920ed2dce08cc84eeac45b50318c33f8ff3e06f739bf4cde01690c24eafd8"

  override fun name(): String = "PhotosLikeSearch"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Each Optional field follows the same rule: Absent writes nothing, Present(null) writes null
   * and Present(x) writes x. For example, terms = Optional.Present("sunset") and excludeNude =
   * true, with all else Absent, gives {"terms":"sunset","excludeNude":true}, plus licensingStatus
   * when the default-values flag is set.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (likedBy is Optional.Present) {
      writer.name("likedBy")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, likedBy)
    }
    if (terms is Optional.Present) {
      writer.name("terms")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, terms)
    }
    if (camera is Optional.Present) {
      writer.name("camera")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, camera)
    }
    if (lens is Optional.Present) {
      writer.name("lens")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, lens)
    }
    if (category is Optional.Present) {
      writer.name("category")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, category)
    }
    // excludeNude is required by the document, so it is written unconditionally between category
    // and exclude.
    writer.name("excludeNude")
    BooleanAdapter.toJson(writer, customScalarAdapters, excludeNude)
    if (exclude is Optional.Present) {
      writer.name("exclude")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, exclude)
    }
    if (sort is Optional.Present) {
      writer.name("sort")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, sort)
    }
    if (rpp is Optional.Present) {
      writer.name("rpp")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, rpp)
    }
    if (photoImageSizes is Optional.Present) {
      writer.name("photoImageSizes")
      IntAdapter.list().nullable().present().toJson(writer, customScalarAdapters, photoImageSizes)
    }
    // licensingStatus is not an argument of photosLikeSearch. It only drives @include on the
    // licensing { legacyId status } selection inside GQLPhotoBasicWithLicensingStatus, so
    // Present(true) adds that block to each edge node.
    if (licensingStatus is Optional.Present) {
      writer.name("licensingStatus")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, licensingStatus)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      // Absent variable: send the document's default value explicitly
      writer.name("licensingStatus")
      // false matches the "= false" default declared for $licensingStatus, so sending it
      // explicitly gives the same result as leaving it absent and letting the document default
      // apply.
      BooleanAdapter.toJson(writer, customScalarAdapters, false)
    }
  }

  override fun adapter(): Adapter<PhotosLikeSearchData> = PhotosLikeSearchAdapter.obj()

  companion object {
    // GQLPhotosList returns totalCount, pageInfo through GQLPagination, and edges whose node
    // spreads GQLPhotoBasicWithLicensingStatus. That fragment in turn spreads GQLPhotoBasic, where
    // photoImageSizes reaches the response through GQLImageSizes.
    private const val OPERATION_DOCUMENT: String =
        "query PhotosLikeSearch(${'$'}likedBy: String, ${'$'}terms: String, ${'$'}camera: String, ${'$'}lens: String, ${'$'}category: Int, ${'$'}excludeNude: Boolean!, ${'$'}exclude: String, ${'$'}sort: String, ${'$'}rpp: Int, ${'$'}photoImageSizes: [Int!], ${'$'}licensingStatus: Boolean! = false ) { photosLikeSearch(likedBy: ${'$'}likedBy, terms: ${'$'}terms, camera: ${'$'}camera, lens: ${'$'}lens, category: ${'$'}category, excludeNude: ${'$'}excludeNude, exclude: ${'$'}exclude, sort: ${'$'}sort, rpp: ${'$'}rpp) { __typename ...GQLPhotosList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: ${'$'}photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: ${'$'}licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
