/*
 * Holds a typename and an optional quest. onQuest returns that same quest, and toString labels it
 * gQLQuest.
 */
package app.graphql.operations

import app.graphql.response.GQLQuest

data class Quest2(
    val __typename: String,
    val quest: GQLQuest?,
) {
    val onQuest: GQLQuest? get() = quest

    override fun toString(): String = "Quest(__typename=${__typename}, gQLQuest=$quest)"
}
