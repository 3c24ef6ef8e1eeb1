/*
 * Carries one user's legacy id as a string and nothing more.
 */
package app.graphql.operations

data class FlagUser(val userLegacyId: String)
