package app.graphql.operations

import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.Data
import app.graphql.JsonWriter
import app.graphql.Query
import app.graphql.ResponseAdapter
import app.graphql.adapter.TemporaryCodeAdapter

/**
 * The query takes no variables, so every instance is equivalent and equality depends on class
 * alone.
 */
class TemporaryCodeQuery : Query {
  /**
   * The identifier must change whenever the operation text changes, or persisted lookups will
   * fail.
   */
  override fun id(): kotlin.String = "ca6972891ad55c8b2aa32db81da51fbb69a290a0bcb4711b0eca6beb050bc426"

  override fun name(): kotlin.String = "TemporaryCode"

  override fun operationString(): kotlin.String = "query TemporaryCode { getTemporaryCode }"

  /**
   * Nothing is written because the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun responseAdapter(): ResponseAdapter<Data> = Adapters.obj(TemporaryCodeAdapter, false)

  /**
   * Hash follows class identity to stay consistent with equals.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun equals(other: Any?): Boolean = other != null && other::class == this::class
}
