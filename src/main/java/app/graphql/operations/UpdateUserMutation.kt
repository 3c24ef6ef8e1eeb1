/*
 * Defines the UpdateUser mutation. An optional UpdateUserInput is sent as the mutation input, and
 * an optional isEditing flag chooses which profile fields come back. UpdateUserAdapter parses the
 * returned user into UpdateUserData.
 */
package app.graphql.operations

import app.graphql.adapter.UpdateUserAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.ixnoto.core.graphql.type.UpdateUserInput
import com.ixnoto.core.graphql.type.adapter.UpdateUserInput_InputAdapter
import com.apollographql.apollo3.api.CompiledField

/**
 * Both variables are Optional: updateUserInput is nullable in the document, and isEditing is
 * Boolean! with a default, so leaving it Absent is allowed.
 */
data class UpdateUserMutation(
  val updateUserInput: Optional<UpdateUserInput?>,
  val isEditing: Optional<Boolean>,
) : Mutation<UpdateUserData> {
  override fun id(): String = "9bfb5567ee620f466707b5abb37e9c9f0096e6babab9054db8a0c043b3805567"

  override fun name(): String = "UpdateUser"

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    if (updateUserInput is Optional.Present) {
      writer.name("updateUserInput")
      // obj() serializes the UpdateUserInput through its input adapter; nullable() lets
      // Present(null) write an explicit null for the whole input.
      UpdateUserInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, updateUserInput)
    }
    // isEditing controls GQLUserPersonalAndProfile: true includes email and skips state, while
    // false skips email and includes state, so exactly one of the two is requested.
    if (isEditing is Optional.Present) {
      writer.name("isEditing")
      BooleanAdapter.present().toJson(writer, customScalarAdapters, isEditing)
    } else if (customScalarAdapters.adapterContext.serializeVariablesWithDefaultBooleanValues) {
      // Absent variable: send the document's default value explicitly
      writer.name("isEditing")
      // true mirrors the document's "= true" default, so an absent isEditing resolves to true
      // either way, and the response carries email, not state.
      BooleanAdapter.toJson(writer, customScalarAdapters, true)
    }
  }

  override fun adapter(): Adapter<UpdateUserData> = UpdateUserAdapter.obj()

  companion object {
    private const val OPERATION_DOCUMENT: String =
        "mutation UpdateUser(${'$'}updateUserInput: UpdateUserInput, ${'$'}isEditing: Boolean! = true ) { updateUser(input: ${'$'}updateUserInput) { user { __typename firstName lastName legacyId ...GQLUserSocialMedia ...GQLUserPersonalAndProfile gdprAcceptanceTimestamp username } } }  fragment GQLUserSocialMedia on User { socialMedia { facebook twitter website instagram } }  fragment GQLUserPersonalAndProfile on User { userProfile { about city email @include(if: ${'$'}isEditing) state @skip(if: ${'$'}isEditing) country } }"
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
