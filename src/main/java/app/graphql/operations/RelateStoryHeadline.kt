/*
 * Holds one related story's nullable headline; toString labels it GetRelateStoryByPhotoId.
 */
package app.graphql.operations

data class RelateStoryHeadline(
    val headline: String?
) {
    override fun toString(): String = "GetRelateStoryByPhotoId(headline=$headline)"
}
