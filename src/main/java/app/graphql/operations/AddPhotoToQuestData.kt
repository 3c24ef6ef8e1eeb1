/*
 * Mutation data root for adding a photo to a quest; the nested result may be null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class AddPhotoToQuestData (
    val addPhotoToQuest: AddPhotoToQuest?
    
): Mutation.Data {
    override fun toString(): String = "Data(addPhotoToQuest=$addPhotoToQuest)"
}
