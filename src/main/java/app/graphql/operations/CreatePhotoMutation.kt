/*
 * Defines a fixed CreatePhoto mutation for Apollo that takes no variables. The id, name and
 * document identify the operation, and the document is sent unchanged on every call.
 * CreatePhotoPayloadAdapter, wrapped in an object adapter, parses the reply. Because instances
 * carry no state, any instance equals any other.
 */
package app.graphql.operations

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation.Data
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import app.graphql.adapter.CreatePhotoPayloadAdapter
import com.apollographql.apollo3.api.CompiledField

class CreatePhotoMutation : Mutation<CreatePhotoData> {
  override fun id(): kotlin.String = "6c1556d7f94c2940d03b809981a48cd7ac4f02604c7477902dfcc0002dde44d4"

  override fun name(): kotlin.String = "CreatePhoto"

  /**
   * The input values are hard-coded in the text: autoPublish false and PROFILE privacy. Every call
   * therefore creates a photo with the same settings.
   */
  override fun document(): kotlin.String =
      "mutation CreatePhoto { createPhoto(input: { autoPublish: false privacy: PROFILE } ) { __typename ...GQLCreatePhotoPayload } }  fragment GQLDirectUpload on MediaDirectUpload { fields url }  fragment GQLCreatePhotoPayload on CreatePhotoPayload { keywordKey directUpload { __typename ...GQLDirectUpload } photo { legacyId } }"

  /**
   * Left empty because the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): ResponseAdapter<CreatePhotoData> = Adapters.obj(CreatePhotoPayloadAdapter, false)

  override fun hashCode(): Int = this::class.hashCode()

  /**
   * Equality compares only the class, which matches hashCode, so all instances are
   * interchangeable.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
