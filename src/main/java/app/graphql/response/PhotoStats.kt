/*
 * Like and view counts for a photo; either count may be null.
 */
package app.graphql.response

data class PhotoStats(
    val likeCount: Int?,
    val viewCount: Int?
)
