package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter

public object FreeTrialAdapter : Adapter<NewFreeTrialObtain> {
	public val FIELD_NAMES: List<String> = listOf(
		"freeTrialQualification"
	)

	public override fun fromJson(reader: JsonReader, customScalarAdapters:
			CustomScalarAdapters): NewFreeTrialObtain {
		// Stays null when the key is absent, so callers must tell "not sent" from false.
		var freeTrialQualification: Boolean? = null
		while(true) {
			when(reader.O(FIELD_NAMES)) {
				0 -> freeTrialQualification = Adapters.i.fromJson(reader, customScalarAdapters)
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
		// The key is always written, with null written as the value when the field is null.
		writer.a0("freeTrialQualification")
		Adapters.i.toJson(writer, customScalarAdapters,
			value.freeTrialQualification)
	}
}
