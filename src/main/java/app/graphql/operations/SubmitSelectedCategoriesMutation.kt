package app.graphql.operations

import app.graphql.adapter.SubmitCategoriesAdapter
import com.ixnoto.core.graphql.type.OnboardingCategoryInput
import com.ixnoto.core.graphql.type.adapter.OnboardingCategoryInput_InputAdapter

/**
 * All arguments travel inside one input object, declared non-null in the document.
 */
public data class SubmitSelectedCategoriesMutation(
  public val input: OnboardingCategoryInput,
) : u1.z_2 {
  public override fun b(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * The input object goes through its own generated adapter, and the false flag keeps it non-null
   * to match the "!" in the document.
   */
  public override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
    writer.a0("input")
    u1.c_2.c(OnboardingCategoryInput_InputAdapter, false).toJson(writer, customScalarAdapters, this@SubmitSelectedCategoriesMutation.input)
  }

  public override fun a(): P.e_2 = u1.c_2.c(SubmitCategoriesAdapter, false)

  public override fun id(): String = OPERATION_ID

  public companion object {
    /**
     * Hash of the document below; it has to be recomputed whenever that text changes.
     */
    public const val OPERATION_ID: String =
        "d86de3621a98be2be046456eeed88704376accad7ba7e3829190b1c5a9c8bf4f"

    public val OPERATION_DOCUMENT: String =
        "mutation SubmitSelectedCategories(\$input: OnboardingCategoryInput!) { submitSelectedCategories(input: \$input) }"

    public val OPERATION_NAME: String = "SubmitSelectedCategories"
  }
}
