/*
 * Describes the paged GraphQL request for a gallery owner's galleries, each with its cover and a
 * page of its photos, parsed into GalleriesData. serializeVariables turns constructor values into
 * the query's variables. The owner id and sort are always written, photoImageSizes and pageSize
 * are present by their constructor types, and cursor is written only when present. showNude is
 * settled by its declared default. equals, hashCode and toString cover all six variables.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.GalleriesFieldAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.MyGalleriesSort
import com.ixnoto.core.graphql.type.adapter.MyGalleriesSort_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

class MyGalleriesWithPhotosQuery(
  val galleryOwnerLegacyId: String,
  val sort: MyGalleriesSort,
  photoImageSizes: Optional.Present<List<Int>>,
  pageSize: Optional.Present<Int>,
  cursor: Optional<String?>
) : Query<GalleriesData> {
  /**
   * Applied through GQLImageSizes to every photo in the reply. Each gallery's cover and each photo
   * in its photo list use the same sizes.
   */
  val photoImageSizes: Optional<List<Int>> = photoImageSizes

  val pageSize: Optional<Int> = pageSize

  /**
   * An absent cursor omits the variable, so no after value reaches galleries. A Present value,
   * even null, is written.
   */
  val cursor: Optional<String?> = cursor

  // Never supplied by callers; left absent so the query's own default is used.
  val showNude: Optional<Boolean?> = Optional.Absent

  override fun id(): String = "9a05d9f007a97080eccc5f6aa60f60d7009cd6d31e98ab87c14453378303aad8"

  override fun name(): String = "MyGalleriesWithPhotos"

  /**
   * The query nests two connections. Galleries are paged by cursor and pageSize, while each
   * gallery's photos connection is given no paging arguments here. $showNude is declared with
   * default true, which the serializer below relies on.
   */
  override fun document(): String =
      "query MyGalleriesWithPhotos(\$galleryOwnerLegacyId: ID!, \$sort: MyGalleriesSort!, \$photoImageSizes: [Int!], \$pageSize: Int, \$cursor: String, \$showNude: Boolean = true ) { galleries(galleryOwnerLegacyId: \$galleryOwnerLegacyId, sort: \$sort, after: \$cursor, first: \$pageSize, showNude: \$showNude) { __typename ...GQLGalleriesWithPhotosList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLGalleryBasic on Gallery { id: legacyId name galleryNotSafeForWork: notSafeForWork galleryPrivacy: privacy publishedAt: lastPublishedAt privateToken description publicSlug isLikedByMe photos { totalCount } cover { __typename ...GQLPhotoBasic } creator { __typename ...GQLUserBasic ...GQLUserFollowers } editorsChoiceFlag selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } }  fragment GQLGalleryPhotoList on PhotoConnectionForPhotosOnGallery { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasic } } }  fragment GQLGalleryExtended on Gallery { photos { __typename ...GQLGalleryPhotoList } }  fragment GQLGallery on Gallery { __typename ...GQLGalleryBasic ...GQLGalleryExtended }  fragment GQLGalleriesWithPhotosList on GalleryConnection { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLGallery } } totalCount }"

  override fun adapter(): Adapter<GalleriesData> = Adapters.responseAdapter(GalleriesFieldAdapter,
      withDefaultValues = false)

  /**
   * Absent optionals are skipped rather than written as null, which leaves any declared default in
   * the query text in force.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("galleryOwnerLegacyId")
    Adapters.stringAdapter.toJson(writer, customScalarAdapters, value = galleryOwnerLegacyId)
    writer.name("sort")
    // sort is a non-null enum and goes through its own MyGalleriesSort adapter rather than a
    // string adapter.
    MyGalleriesSort_ResponseAdapter.toJson(writer, customScalarAdapters, value = sort)
    if (photoImageSizes is Optional.Present) {
      writer.name("photoImageSizes")
      // Writes the whole size list as a JSON array of ints.
      Adapters.present(Adapters.list(Adapters.intAdapter)).toJson(writer, customScalarAdapters, photoImageSizes)
    }
    if (pageSize is Optional.Present) {
      writer.name("pageSize")
      Adapters.optional(Adapters.intAdapter).toJson(writer, customScalarAdapters, pageSize)
    }
    if (cursor is Optional.Present) {
      writer.name("cursor")
      Adapters.optional(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
    }
    // While showNude is Absent, the else-if decides. With the adapter context's
    // serializeVariablesWithDefaultBooleanValues set, "showNude":true is written explicitly.
    // Otherwise the key is omitted and the query's default true applies, so the server sees true
    // either way.
    if (showNude is Optional.Present) {
      writer.name("showNude")
      Adapters.optional(Adapters.nullableBooleanAdapter).toJson(writer, customScalarAdapters, showNude)
    } else if(customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      writer.name("showNude")
      Adapters.booleanAdapter.toJson(writer, customScalarAdapters, true)
    }
  }

  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    if (other !is MyGalleriesWithPhotosQuery) return false
    if (this.galleryOwnerLegacyId != other.galleryOwnerLegacyId) return false
    if (this.sort != other.sort) return false
    if (this.photoImageSizes != other.photoImageSizes) return false
    if (this.pageSize != other.pageSize) return false
    if (this.cursor != other.cursor) return false
    if (this.showNude != other.showNude) return false
    return true
  }

  /**
   * Mixes the same six fields that equals compares, in the same order, multiplying by 31 at each
   * step.
   */
  override fun hashCode(): Int {
    var __hash = galleryOwnerLegacyId.hashCode()
    __hash = __hash * 31 + sort.hashCode()
    __hash = __hash * 31 + photoImageSizes.hashCode()
    __hash = __hash * 31 + pageSize.hashCode()
    __hash = __hash * 31 + cursor.hashCode()
    __hash = __hash * 31 + showNude.hashCode()
    return __hash
  }

  override fun toString(): String =
      "MyGalleriesWithPhotosQuery(galleryOwnerLegacyId=$galleryOwnerLegacyId, sort=$sort, photoImageSizes=$photoImageSizes, pageSize=$pageSize, cursor=$cursor, showNude=$showNude)"

  /**
   * The root field is data on the schema's Query type, which is where reading the reply starts.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
