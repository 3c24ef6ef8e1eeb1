/*
 * Wraps a single User in a data class that compares by value.
 */
package com.ixnoto.sdk.models

data class UserResult(val user: User)
