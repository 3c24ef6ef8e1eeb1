/*
 * Holds a result that carries only a nullable clientMutationId string.
 */
package app.graphql.operations

data class EditorsChoice(
    val clientMutationId: String?
)
