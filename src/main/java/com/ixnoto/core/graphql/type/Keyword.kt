/*
 * Holds the Apollo ObjectType descriptor named Keyword, built with both lists empty.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.ObjectType

class Keyword {
    companion object {
        val type = ObjectType(
            "Keyword",
            listOf(),
            listOf())
    }
}
