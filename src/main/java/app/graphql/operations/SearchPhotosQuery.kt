/*
 * Describes the SearchPhotos GraphQL query: it holds the query variables, writes them as JSON for
 * the request, and hands back PhotoSearchAdapter to parse the reply into PhotoSearchData. The
 * constructor takes every variable as present except cursor, so cursor is the only one a caller
 * can leave out; the document maps it to photoSearch's after argument for paging.
 * serializeVariables writes each present variable in declaration order. equals and hashCode
 * compare all seven variables, so two queries with the same inputs are equal.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.adapter.PhotoSearchAdapter
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.PhotoSearchFilter
import com.ixnoto.core.graphql.type.PhotoSort
import com.ixnoto.core.graphql.type.adapter.PhotoSearchFilter_InputAdapter
import com.ixnoto.core.graphql.type.adapter.PhotoSort_ResponseAdapter
import com.apollographql.apollo3.api.CompiledField

class SearchPhotosQuery(
  searchTerm: Optional.Present<String?>,
  filters: Optional.Present<List<PhotoSearchFilter>?>,
  pageSize: Optional.Present<Int?>,
  val cursor: Optional<String?>,
  photoImageSizes: Optional.Present<List<Int>?>,
  licensingStatus: Optional.Present<Boolean>,
  sort: Optional.Present<PhotoSort?>,
) : Query<PhotoSearchData> {
  /**
   * Each property is widened to Optional but still holds the Optional.Present the constructor
   * required.
   */
  val searchTerm: Optional<String?> = searchTerm

  val filters: Optional<List<PhotoSearchFilter>?> = filters

  val pageSize: Optional<Int?> = pageSize

  val photoImageSizes: Optional<List<Int>?> = photoImageSizes

  val licensingStatus: Optional<Boolean> = licensingStatus

  val sort: Optional<PhotoSort?> = sort

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = DOCUMENT

  override fun adapter(): ResponseAdapter<PhotoSearchData> = Adapters.adapter(PhotoSearchAdapter, false)

  /**
   * Writes name/value pairs into a JSON object the caller has already opened, and each name must
   * come before its value. A Present(null) is written as JSON null through the nullable adapters.
   * An Absent value leaves its key out entirely.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (searchTerm is Optional.Present) {
      writer.name("searchTerm")
      Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, searchTerm)
    }
    if (filters is Optional.Present) {
      writer.name("filters")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.adapter(PhotoSearchFilter_InputAdapter, false)))).toJson(writer, customScalarAdapters, filters)
    }
    if (pageSize is Optional.Present) {
      writer.name("pageSize")
      Adapters.present(Adapters.nullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
    }
    // Absent omits the key, so no after argument is sent; Present("abc") writes "cursor":"abc".
    if (cursor is Optional.Present) {
      writer.name("cursor")
      Adapters.present(Adapters.nullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
    }
    if (photoImageSizes is Optional.Present) {
      writer.name("photoImageSizes")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.intAdapter))).toJson(writer, customScalarAdapters, photoImageSizes)
    }
    // licensingStatus is non-null and declared Boolean! = false in the document. It drives
    // @include on the licensing field, so true adds licensing { legacyId status } to every photo
    // node.
    if (licensingStatus is Optional.Present) {
      writer.name("licensingStatus")
      Adapters.present(Adapters.booleanAdapter).toJson(writer, customScalarAdapters, licensingStatus)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      // Absent value: write the variable's declared default instead
      writer.name("licensingStatus")
      Adapters.booleanAdapter.toJson(writer, customScalarAdapters, false)
    }
    if (sort is Optional.Present) {
      writer.name("sort")
      // The document declares RELEVANCE as the default when no sort is sent.
      Adapters.present(Adapters.nullable(PhotoSort_ResponseAdapter)).toJson(writer, customScalarAdapters, sort)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchPhotosQuery) return false

    return searchTerm == other.searchTerm && 
        filters == other.filters && 
        pageSize == other.pageSize && 
        cursor == other.cursor && 
        photoImageSizes == other.photoImageSizes && 
        licensingStatus == other.licensingStatus && 
        sort == other.sort
  }

  /**
   * Folds the hashes in the same order equals compares them, using multiplier 31. For example, two
   * queries differing only in searchTerm get results that differ by 31^6 times that hash
   * difference, modulo 2^32.
   */
  override fun hashCode(): Int {
    var result = searchTerm.hashCode()
    result = 31 * result + filters.hashCode()
    result = 31 * result + pageSize.hashCode()
    result = 31 * result + cursor.hashCode()
    result = 31 * result + photoImageSizes.hashCode()
    result = 31 * result + licensingStatus.hashCode()
    result = 31 * result + sort.hashCode()
    return result
  }

  override fun toString(): String = "SearchPhotosQuery(searchTerm=$searchTerm, filters=$filters, pageSize=$pageSize, cursor=$cursor, photoImageSizes=$photoImageSizes, licensingStatus=$licensingStatus, sort=$sort)"

  companion object {
    val OPERATION_ID: String = "7f3b0b56f90c2a49e6777d26fd54092ef5b9f3c760f79d357f0c70cc5c205785"

    val OPERATION_NAME: String = "SearchPhotos"

    /**
     * The variables feed photoSearch as search, first, after and sort. photoImageSizes goes into
     * images(sizes:) inside GQLImageSizes. The fragments nest GQLPhotosList, then
     * GQLPhotoBasicWithLicensingStatus, then GQLPhotoBasic.
     */
    val DOCUMENT: String =
      "query SearchPhotos(\$searchTerm: String, \$filters: [PhotoSearchFilter!], \$pageSize: Int, \$cursor: String, \$photoImageSizes: [Int!], \$licensingStatus: Boolean! = false , \$sort: PhotoSort = RELEVANCE ) { photoSearch(search: \$searchTerm, filters: \$filters, first: \$pageSize, after: \$cursor, sort: \$sort) { __typename ...GQLPhotosList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLContentStream on ContentStream { __typename enteredAt ... on ContentStreamEditorsChoice { selectedBy { legacyId username type avatar { images(sizes: [SMALL]) { url } } } } ... on ContentStreamPopular { enteredAt } ... on ContentStreamUpcoming { enteredAt } ... on ContentStreamFresh { enteredAt } }  fragment GQLImageSizes on Photo { images(sizes: \$photoImageSizes) { size webpUrl } }  fragment GQLUserBasic on User { id: legacyId displayName firstName lastName username active isBlockedByMe hasUnreadNotifications onBoardingWinPopUpFlag crownFlag userSetting { nsfwLevel locationVisible } avatar { version images(sizes: [LARGE]) { size url } } }  fragment GQLUserFollowers on User { followedBy { totalCount isFollowedByMe } }  fragment GQLPhotoBasic on Photo { __typename id: legacyId width height watermark isLikedByMe name notSafeForWork isQuestWinner pulseSync privacy comments { commentsAndRepliesTotalCount } contentStreams { __typename ...GQLContentStream } ...GQLImageSizes uploader { __typename ...GQLUserBasic ...GQLUserFollowers } }  fragment GQLPhotoBasicWithLicensingStatus on Photo { __typename ...GQLPhotoBasic licensing @include(if: \$licensingStatus) { legacyId status } }  fragment GQLPhotosList on PhotoConnection { totalCount pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLPhotoBasicWithLicensingStatus } } }"
  }

  /**
   * The top of the selection tree is a field named data, typed as the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
