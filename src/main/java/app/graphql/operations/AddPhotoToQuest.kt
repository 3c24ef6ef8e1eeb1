/*
 * Result of adding a photo to a quest, carrying a nullable clientMutationId.
 */
package app.graphql.operations

data class AddPhotoToQuest (
    val clientMutationId: String?
    
)
