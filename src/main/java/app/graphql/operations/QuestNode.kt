/*
 * Pairs a GraphQL type name with a quest card, giving value equality, hashing and text output over
 * both.
 */
package app.graphql.operations

import app.graphql.response.QuestCard

class QuestNode(__typename: String, gQLQuestCard: QuestCard) {
    val typeName: String
    val questCard: QuestCard
    /**
     * Exposes the stored type name again under the GraphQL field name __typename; it reads
     * typeName and holds no value of its own, so the two always match.
     */
    val __typename: String get() = typeName
    init {
        this.typeName = __typename
        this.questCard = gQLQuestCard
    }
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is QuestNode) return false
        val tmp0 = typeName != other.typeName
        if(tmp0) return false
        val tmp1 = questCard != other.questCard
        if(tmp1) return false
        return true
    }
    override fun hashCode(): Int {
        var result = typeName.hashCode()
        result = 31 * result + (questCard.hashCode())
        return result
    }
    override fun toString(): String {
        val tmp2 = StringBuilder().append("Node(__typename=").append(typeName).append(", gQLQuestCard=").append(questCard).append(')').toString()
        return tmp2
    }
}
