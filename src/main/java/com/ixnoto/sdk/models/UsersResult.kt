/*
 * Holds a page of users read from a users, friends or followers key. The paging values go to
 * GraphQLPagedResult, and getItems() returns the list.
 */
package com.ixnoto.sdk.models

import com.google.gson.annotations.SerializedName

class UsersResult(
    @SerializedName(value = "users", alternate = ["friends", "followers"])
    var users: List<User>? = null,
    hasNextPage: Boolean?,
    endCursor: String?
) : GraphQLPagedResult<User>(hasNextPage, endCursor) {

    override fun getItems(): List<User>? = users
}
