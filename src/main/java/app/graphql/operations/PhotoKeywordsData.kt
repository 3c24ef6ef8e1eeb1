/*
 * Query response data where both the keyword list and each entry may be null; toString labels the
 * list getPhotoKeywords.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query
import app.graphql.operations.PhotoKeyword as PhotoKeywords

data class PhotoKeywordsData(
    val photoKeywords: List<PhotoKeywords?>?,
) : Query.Data {
    override fun toString(): String = "Data(getPhotoKeywords=$photoKeywords)"
}
