/*
 * Mutation response holder whose submit-categories result is a nullable Boolean.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class SubmitSelectedCategoriesData(
    val submitSelectedCategories: Boolean?
) : Data
