/*
 * Page of blogs: items reads the mutable blogs list, and the superclass keeps the paging cursor.
 */
package com.ixnoto.core.models

class BlogsResult(
    var blogs: List<Blog>? = null,
    hasNextPage: Boolean?,
    endCursor: String?
) : GraphQLPagedResult<Blog>(hasNextPage, endCursor) {
    override val items get() = blogs
}
