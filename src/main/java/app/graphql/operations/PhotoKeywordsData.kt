package app.graphql.operations

/**
 * Both the list and its items may be null, matching a nullable GraphQL list of nullable items.
 */
data class PhotoKeywordsData(
    val photoKeywords: List<PhotoKeywords?>?,
) : app.graphql.C_2 {
    override fun toString(): String = "Data(getPhotoKeywords=$photoKeywords)"
}
