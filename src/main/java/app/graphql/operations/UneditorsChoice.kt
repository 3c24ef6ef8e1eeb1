/*
 * Result of removing an editors' choice, carrying a nullable clientMutationId.
 */
package app.graphql.operations

data class UneditorsChoice (
    val clientMutationId: String?
    
)
