/*
 * Pairs a response __typename with its QuestCard fragment data. Equality needs both to match, and
 * the hash combines them as 31 * typename hash + questCard hash.
 */
package app.graphql.operations

import app.graphql.response.QuestCard

class Node2(
    val typename: String,
    val questCard: QuestCard,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Node2) return false
        val otherNode = other
        if (typename != otherNode.typename) return false
        if (questCard != otherNode.questCard) return false
        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + questCard.hashCode()
        return result
    }

    override fun toString(): String = "Node(__typename=$typename, gQLQuestCard=$questCard)"
}
