package app.graphql.operations

import app.graphql.adapter.SendReactivationAdapter
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import app.graphql.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

data class ReactivateAccountMutation(val email: Optional<String?>, val username: Optional<String?>) : Mutation<ReactivateAccountData> {
	override fun adapter(): Adapter<ReactivateAccountData> = SendReactivationAdapter.obj()

	override fun document(): String = "mutation ReactivateAccount(\$email: String, \$username: String) { sendReactivation(email: \$email, username: \$username) }"

	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
	
		// Absent values are omitted entirely, while Present(null) writes an explicit JSON null;
		// the server can treat these differently.
		if (email is Optional.Present) {
			writer.name("email")
			NullableStringAdapter.present().toJson(writer, customScalarAdapters, email)
			
		}
		
		// Same rule as email: only a Present username is sent, and it may be null.
		if (username is Optional.Present) {
			writer.name("username")
			NullableStringAdapter.present().toJson(writer, customScalarAdapters, username)
			
		}
		
	}

	/**
	 * Hash tied to the exact document text above.
	 */
	override fun id(): String = "fd38ae4d3e48098e00aa87cc54058f761718ef6515785ca5d8cd0041f0ba1716"

	override fun name(): String = "ReactivateAccount"

}
