/*
 * Converts the getPhotoKeywords field to and from PhotoKeywordsData. Its value is a list that may
 * itself be null and whose elements may each be null; each non-null element is an object handled
 * by KeywordFragmentAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.PhotoKeyword
import app.graphql.operations.PhotoKeywordsData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public data object GetPhotoKeywordsAdapter : Adapter<PhotoKeywordsData> {
  public val RESPONSE_NAMES: List<String> = listOf("getPhotoKeywords")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PhotoKeywordsData {
    var photoKeywords: List<PhotoKeyword?>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The wrappers apply from the outside in: the whole value may be null, it is a list, each
        // element may be null, and each non-null element is an object.
        0 -> photoKeywords =
            Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(KeywordFragmentAdapter, true)))).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // If the key is absent, photoKeywords stays null rather than causing an exception.
    return PhotoKeywordsData(
      photoKeywords = photoKeywords
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PhotoKeywordsData
  ) {
    writer.name("getPhotoKeywords")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(KeywordFragmentAdapter, true)))).toJson(writer,
        customScalarAdapters, value.photoKeywords)
  }
}
