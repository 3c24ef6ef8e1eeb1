package app.graphql.operations

import app.graphql.adapter.GetPhotoKeywordsAdapter

data class SuggestKeywordsQuery(val photoId: String, val userId: String) : app.graphql.H_2 {

  override fun b(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  /**
   * Both ids are required by the document, so both are always written.
   */
  override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
    writer.a0("photoId").apply {
      u1.c_2.a.toJson(writer, customScalarAdapters, this@SuggestKeywordsQuery.photoId)
    }
    writer.a0("userId").apply {
      u1.c_2.a.toJson(writer, customScalarAdapters, this@SuggestKeywordsQuery.userId)
    }
  }

  override fun a(): P.e_2<*> = u1.c_2.c(GetPhotoKeywordsAdapter, false)

  companion object {
    // Must change together with the document text it identifies.
    val OPERATION_ID = "6416d7dd1e8287cf58b8c1c9c05fd88cec1cadee3ffea3b5ef228f98b0f58204"

    // Asks for each keyword with its probability.
    val OPERATION_DOCUMENT =
      "query SuggestKeywords(\$photoId: ID!, \$userId: ID!) { getPhotoKeywords(photoId: \$photoId, userId: \$userId) { __typename ...GQLAiDataKeyword } }  fragment GQLAiDataKeyword on Keyword { keyword probability }"

    val OPERATION_NAME = "SuggestKeywords"
  }
}
