package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType as B_2

/**
 * Only the name is given here; all three lists stay empty.
 */
class Keyword {
    companion object {
        val type = B_2(
            "Keyword",
            listOf(),
            listOf())
    }
}
