/*
 * Describes the ReactivateAccount mutation, which calls sendReactivation with an optional email
 * and an optional username. SendReactivationAdapter decodes the reply into SendReactivationData.
 */
package app.graphql.operations

import app.graphql.adapter.SendReactivationAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.apollographql.apollo3.api.CompiledField

data class ReactivateAccountMutation(val email: Optional<String?>, val username: Optional<String?>) : Mutation<SendReactivationData> {
	override fun adapter(): Adapter<SendReactivationData> = SendReactivationAdapter.obj()

	override fun document(): String = "mutation ReactivateAccount(\$email: String, \$username: String) { sendReactivation(email: \$email, username: \$username) }"

	/**
	 * Each variable is written only when it is Optional.Present. An Absent value leaves the key
	 * out of the JSON entirely, while Present(null) writes an explicit null, so the server can
	 * tell "not given" apart from "null". Nothing here requires either value to be present, and
	 * with both Absent the variables object is empty.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
	
		if (email is Optional.Present) {
			writer.name("email")
			NullableStringAdapter.present().toJson(writer, customScalarAdapters, email)
			
		}
		
		if (username is Optional.Present) {
			writer.name("username")
			NullableStringAdapter.present().toJson(writer, customScalarAdapters, username)
			
		}
		
	}

	override fun id(): String = "fd38ae4d3e48098e00aa87cc54058f761718ef6515785ca5d8cd0041f0ba1716"

	override fun name(): String = "ReactivateAccount"

  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
