package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data as C_2

/**
 * Mutation data root, whose payload may be null.
 */
data class AddPhotoToQuestData (
    val addPhotoToQuest: AddPhotoToQuest?
    
): C_2 {
    override fun toString(): String = "Data(addPhotoToQuest=$addPhotoToQuest)"
}
