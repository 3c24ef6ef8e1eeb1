/*
 * Defines the argument-free TemporaryCode query for Apollo. It asks only for the getTemporaryCode
 * field and parses the reply with TemporaryCodeAdapter. With no variables or state, any two
 * instances are equal and share one hash code.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.TemporaryCodeAdapter
import com.apollographql.apollo3.api.CompiledField

class TemporaryCodeQuery : Query<TemporaryCodeData> {
  override fun id(): kotlin.String = "ca6972891ad55c8b2aa32db81da51fbb69a290a0bcb4711b0eca6beb050bc426"

  override fun name(): kotlin.String = "TemporaryCode"

  override fun document(): kotlin.String = "query TemporaryCode { getTemporaryCode }"

  /**
   * Nothing to write, since the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): ResponseAdapter<TemporaryCodeData> = Adapters.obj(TemporaryCodeAdapter, false)

  override fun hashCode(): Int = this::class.hashCode()

  /**
   * Class-only equality mirrors hashCode, so instances are interchangeable.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
