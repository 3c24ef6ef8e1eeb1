package app.graphql.operations

import app.graphql.Data

/**
 * Null when the server gives no boolean result for the submission.
 */
data class SubmitSelectedCategoriesData(
    val submitSelectedCategories: Boolean?
) : Data
