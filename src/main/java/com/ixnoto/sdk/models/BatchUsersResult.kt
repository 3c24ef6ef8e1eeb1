/*
 * Holds users from a batch lookup keyed by string, or null when none were given.
 */
package com.ixnoto.sdk.models

data class BatchUsersResult(
    val users: HashMap<String, User>? = null
)
