/*
 * Holds one page of users that Gson fills from a "users", "friends" or "followers" key, and
 * exposes them as the paged items.
 */
package com.ixnoto.core.models

import com.google.gson.annotations.SerializedName

class UsersResult(
    @SerializedName(value = "users", alternate = ["friends", "followers"])
    var users: List<User>? = null,
    hasNextPage: Boolean?,
    endCursor: String?,
    totalCount: Int = 0
) : GraphQLPagedResult<User>(hasNextPage, endCursor) {
    override val items get() = users

}
