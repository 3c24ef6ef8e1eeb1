/*
 * Holds an optional list of optional ImageUrl2 entries, imported as Images.
 */
package app.graphql.response

import app.graphql.response.ImageUrl2 as Images

data class LargeAvatar(
    val images: List<Images?>?
)
