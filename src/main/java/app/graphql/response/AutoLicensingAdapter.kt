/*
 * Converts the JSON object holding an autoLicensingSetting key to and from AutoLicensing2, mapping
 * that single key onto the setting property. Both directions hand the value to
 * AutoLicensingSetting_ResponseAdapter wrapped in Adapters.nullable. Neither fromJson nor toJson
 * opens or closes the object, so the caller must already have the reader or writer positioned
 * inside it.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.AutoLicensingSetting
import com.ixnoto.core.graphql.type.adapter.AutoLicensingSetting_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("unused")
public object AutoLicensingAdapter : Adapter<AutoLicensing2> {
    /**
     * selectName matches against this list, and position 0 is the only branch handled below, so a
     * new key here needs a matching branch.
     */
    public val FIELD_NAMES: List<String> = listOf(
        "autoLicensingSetting"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutoLicensing2 {
        var autoLicensingSetting: AutoLicensingSetting? = null

        while(true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> autoLicensingSetting = Adapters.nullable(AutoLicensingSetting_ResponseAdapter).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing key leaves setting null instead of failing the read.
        return AutoLicensing2(
            setting = autoLicensingSetting
        )
    }

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: AutoLicensing2
    ) {
        writer.name("autoLicensingSetting")
        Adapters.nullable(AutoLicensingSetting_ResponseAdapter).toJson(writer, customScalarAdapters, value.setting)
    }
}
