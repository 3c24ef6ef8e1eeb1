/*
 * Builds the TopCategories GraphQL query, which fetches onboarding categories. For each category
 * it returns a legacy id, the category value and a cover photo with its size, safety flag and
 * image URLs. Callers pass three Optional filters, and serializeVariables writes only those that
 * are present, so the others are absent from the variables object. TopCategoriesAdapter decodes
 * the response into TopCategoriesData.
 */
package app.graphql.operations

import app.graphql.adapter.TopCategoriesAdapter
import com.ixnoto.core.graphql.type.CategorySortType
import com.ixnoto.core.graphql.type.adapter.CategorySortType_ResponseAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * All three variables are optional. Each is left out of the request unless it holds an Optional.Present.
 */
public data class TopCategoriesQuery(
  public val isViewAll: Optional<Boolean?>,
  public val showNude: Optional<Boolean?>,
  public val sortType: Optional<CategorySortType?>,
) : Query<TopCategoriesData> {
  override fun id(): String = "30a2dc7ad8098793ccdd04132b1f042dcd0dabd2bd94cd50e5d680928c00e35f"

  override fun name(): String = "TopCategories"

  /**
   * The images(sizes: [33]) argument is fixed in this text, so callers cannot pick the cover image
   * size through variables.
   */
  override fun document(): String =
      "query TopCategories(\$isViewAll: Boolean, \$showNude: Boolean, \$sortType: CategorySortType) { getTopCategories(isViewAll: \$isViewAll, showNude: \$showNude, sortType: \$sortType) { __typename ...GQLOnboardingCategory } }  fragment GQLPhotoCover on Photo { id: legacyId width height notSafeForWork images(sizes: [33]) { webpUrl size } }  fragment GQLOnboardingCategory on OnboardingCategory { id: legacyId backgroundImage { __typename ...GQLPhotoCover } category }"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Optional variables are written only when they were set.
    if (isViewAll is Optional.Present) {
      writer.name("isViewAll")
      // A Present holding null still passes the check above, so the isViewAll key is written even
      // then. By contrast, Absent writes no key at all.
      Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, isViewAll)
    }

    if (showNude is Optional.Present) {
      writer.name("showNude")
      Adapters.present(Adapters.NullableBooleanAdapter).toJson(writer, customScalarAdapters, showNude)
    }

    if (sortType is Optional.Present) {
      writer.name("sortType")
      // Unlike the two booleans, the enum value goes through CategorySortType_ResponseAdapter.
      // Adapters.nullable wraps it to match the Optional<CategorySortType?> type.
      Adapters.present(Adapters.nullable(CategorySortType_ResponseAdapter)).toJson(writer, customScalarAdapters, sortType)
    }
  }

  override fun adapter() = Adapters.obj(TopCategoriesAdapter, false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
