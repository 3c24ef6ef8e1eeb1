/*
 * Wraps a single User in a data class with value-based equals and copy.
 */
package com.ixnoto.core.models

data class UserResult(val user: User)
