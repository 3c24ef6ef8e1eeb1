/*
 * Defines a GraphQL mutation with no arguments that calls enabledFeaturedPhotographer and reads
 * the result into EnabledFeaturedPhotographerData. The class holds no state, so all instances
 * behave alike and compare equal.
 */
package app.graphql.operations

import app.graphql.adapter.EnabledFeaturedPhotographerAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

public class EnableFeaturedPhotographersMutation : Mutation<EnabledFeaturedPhotographerData> {
  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // This mutation has no variables.
  }

  public override fun adapter(): Adapter<EnabledFeaturedPhotographerData> = Adapters.obj(EnabledFeaturedPhotographerAdapter, false)

  public override fun id(): String = OPERATION_ID

  /**
   * Matches any object whose runtime class is exactly this class, because instances carry no
   * fields that could differ.
   */
  override fun equals(other: Any?): Boolean =
      other != null && other.javaClass == EnableFeaturedPhotographersMutation::class.java

  /**
   * Returns the class's hash, so every instance, being equal to every other, also hashes the same.
   * This keeps equals and hashCode consistent in sets and maps.
   */
  override fun hashCode(): Int = EnableFeaturedPhotographersMutation::class.hashCode()

  public companion object {
    public const val OPERATION_ID: String =
        "28778608653fd36f11f9317bfb4fe15c5791f98c30b5f0b37e7681a67e80b420"

    // The selection is a bare field with no subselection, so the response carries no nested
    // objects.
    public val OPERATION_DOCUMENT: String =
        "mutation EnableFeaturedPhotographers { enabledFeaturedPhotographer }"

    public val OPERATION_NAME: String = "EnableFeaturedPhotographers"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
