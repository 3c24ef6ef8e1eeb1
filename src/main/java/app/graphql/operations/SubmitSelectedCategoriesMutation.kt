/*
 * Defines a GraphQL mutation that sends one OnboardingCategoryInput object to
 * submitSelectedCategories and reads the reply into SubmitSelectedCategoriesData through
 * SubmitCategoriesAdapter. serializeVariables writes that object under the name input, which must
 * match the $input declared in OPERATION_DOCUMENT.
 */
package app.graphql.operations

import app.graphql.adapter.SubmitCategoriesAdapter
import com.ixnoto.core.graphql.type.OnboardingCategoryInput
import com.ixnoto.core.graphql.type.adapter.OnboardingCategoryInput_InputAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public data class SubmitSelectedCategoriesMutation(
  public val input: OnboardingCategoryInput,
) : Mutation<SubmitSelectedCategoriesData> {
  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes the whole input object as nested JSON through OnboardingCategoryInput_InputAdapter.
    // Its inner fields are therefore serialized by that adapter, not by this method.
    writer.name("input")
    Adapters.obj(OnboardingCategoryInput_InputAdapter, false).toJson(writer, customScalarAdapters, this@SubmitSelectedCategoriesMutation.input)
  }

  public override fun adapter(): Adapter<SubmitSelectedCategoriesData> = Adapters.obj(SubmitCategoriesAdapter, false)

  public override fun id(): String = OPERATION_ID

  public companion object {
    public const val OPERATION_ID: String =
        "d86de3621a98be2be046456eeed88704376accad7ba7e3829190b1c5a9c8bf4f"

    /**
     * submitSelectedCategories has no subselection, so the server returns a single scalar value
     * rather than an object.
     */
    public val OPERATION_DOCUMENT: String =
        "mutation SubmitSelectedCategories(\$input: OnboardingCategoryInput!) { submitSelectedCategories(input: \$input) }"

    public val OPERATION_NAME: String = "SubmitSelectedCategories"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
