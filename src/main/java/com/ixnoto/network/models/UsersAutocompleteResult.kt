/*
 * Wraps the users returned for an autocomplete query; the list is null when not given.
 */
package com.ixnoto.network.models

import com.ixnoto.sdk.models.User

data class UsersAutocompleteResult(
    val users: List<User>? = null
)
