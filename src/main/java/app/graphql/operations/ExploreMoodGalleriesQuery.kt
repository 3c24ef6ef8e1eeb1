/*
 * Describes the ExploreMoodGalleries query: an optional page size and cursor are written as
 * variables, the fixed query text and name are handed to the client, and the response is read into
 * ExploreMoodGalleryData through ExploreMoodGalleryAdapter. The query asks for one page of mood
 * galleries, with pagination info and a card for each gallery built from the fragments in
 * OPERATION_DOCUMENT.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.ExploreMoodGalleryAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField

data class ExploreMoodGalleriesQuery(
    val pageSize: Optional<Int?>,
    val cursor: Optional<String?>
) : Query<ExploreMoodGalleryData> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // A variable left Absent is skipped entirely, so the server sees no key for it, while
    // Present(null) still writes an explicit null.
    if (pageSize is Optional.Present) {
      writer.name("pageSize")
      Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, pageSize)
    }

    if (cursor is Optional.Present) {
      writer.name("cursor")
      Adapters.present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters, cursor)
    }
  }

  override fun adapter(): ResponseAdapter<ExploreMoodGalleryData> = Adapters.obj(ExploreMoodGalleryAdapter, false)

  companion object {
    const val OPERATION_ID: String =
        "dee66e6ffb0e0dbb96dc616f4d92dc082e34470749175840ff5626e1221cd7c2"

    // pageSize feeds first and cursor feeds after, so passing the previous page's endCursor as
    // cursor asks for the page that follows it.
    const val OPERATION_DOCUMENT: String =
        "query ExploreMoodGalleries(\$pageSize: Int, \$cursor: String) { exploreMoodGallery(first: \$pageSize, after: \$cursor) { __typename ...GQLMoodGalleryList } }  fragment GQLPagination on PageInfo { hasNextPage endCursor startCursor }  fragment GQLPhotoLargeCover on Photo { id: legacyId width height notSafeForWork images(sizes: [34]) { webpUrl size } }  fragment GQLMoodGalleryCard on MoodGallery { id: legacyId canonicalPath cover { __typename ...GQLPhotoLargeCover } description isLikedByMe photosNumber title createdBy { id: legacyId isBlockedByMe } }  fragment GQLMoodGalleryList on MoodGalleryConnection { pageInfo { __typename ...GQLPagination } edges { node { __typename ...GQLMoodGalleryCard } } }"

    const val OPERATION_NAME: String = "ExploreMoodGalleries"
  }

  /**
   * The root field is named data and typed as the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
