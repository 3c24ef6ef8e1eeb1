/*
 * Registers VerifyPlayStore as an Apollo ObjectType, passing an empty list in both slots, so it
 * implements no interface.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

@Suppress("NAME_SHADOWING")
class VerifyPlayStore {
    companion object {
        val type: ObjectType =
                ObjectType(
                        "VerifyPlayStore",
                        listOf(
                        ),
                        emptyList())
    }
}
