/*
 * Maps the single freeTrialQualification flag, a boolean that may be null, between JSON and
 * NewFreeTrialObtain.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object FreeTrialAdapter : Adapter<NewFreeTrialObtain> {
	public val FIELD_NAMES: List<String> = listOf(
		"freeTrialQualification"
	)

	public override fun fromJson(reader: JsonReader, customScalarAdapters:
			CustomScalarAdapters): NewFreeTrialObtain {
		var freeTrialQualification: Boolean? = null
		while(true) {
			// Branch 0 matches the only name in FIELD_NAMES. If the key never appears, the flag
			// stays null rather than defaulting to false.
			when(reader.selectName(FIELD_NAMES)) {
				0 -> freeTrialQualification = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
				else -> break
			}
		}
		return NewFreeTrialObtain(
		  freeTrialQualification = freeTrialQualification
		)
	}

	public override fun toJson(
		writer: JsonWriter,
		customScalarAdapters: CustomScalarAdapters,
		value: NewFreeTrialObtain
	) {
		// There is no beginObject or endObject here: the caller owns the enclosing object, and
		// this adds just the one field.
		writer.name("freeTrialQualification")
		Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters,
			value.freeTrialQualification)
	}
}
