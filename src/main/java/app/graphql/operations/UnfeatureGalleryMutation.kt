/*
 * Describes the GraphQL mutation that unfeatures a gallery. Its one required FeatureGalleryInput
 * is written under input. The reply selects only code from unfeatureGallery and is parsed into
 * UnfeatureGalleryData. equals, hashCode and toString depend only on that input.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import app.graphql.adapter.UnfeatureGalleryDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.ixnoto.core.graphql.type.FeatureGalleryInput
import com.ixnoto.core.graphql.type.adapter.FeatureGalleryInput_InputAdapter
import com.apollographql.apollo3.api.CompiledField

class UnfeatureGalleryMutation(
  val input: FeatureGalleryInput
) : Mutation<UnfeatureGalleryData> {
  override fun id(): String = "a57ec692c5a3e33c2029473f49b547f0061263fef162255d2e88137aad08d4e4"

  override fun name(): String = "UnfeatureGallery"

  override fun document(): String =
      "mutation UnfeatureGallery(\$input: FeatureGalleryInput!) { unfeatureGallery(input: \$input) { code } }"

  override fun adapter(): Adapter<UnfeatureGalleryData> = Adapters.responseAdapter(UnfeatureGalleryDataAdapter,
      withDefaultValues = false)

  /**
   * The input has no Optional wrapper, so it is written on every call, serialized through
   * FeatureGalleryInput_InputAdapter.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    writer.name("input")
    Adapters.responseAdapter(FeatureGalleryInput_InputAdapter,
        withDefaultValues = false).toJson(writer, customScalarAdapters, input)
  }

  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    if (other !is UnfeatureGalleryMutation) return false
    if (this.input != other.input) return false
    return true
  }

  /**
   * The hash is just the input's hash, matching equals, which compares only input.
   */
  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "UnfeatureGalleryMutation(input=$input)"

  /**
   * The root field is data on the Mutation type rather than Query, since this operation is a
   * mutation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
