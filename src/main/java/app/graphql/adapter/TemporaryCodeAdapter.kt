/*
 * Maps the getTemporaryCode response between JSON and TemporaryCodeData, reading and writing its
 * one value through Adapters.scalarAdapter. The JSON key getTemporaryCode is stored in the Kotlin
 * property temporaryCode, so both methods must keep that name pairing.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.TemporaryCodeData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TemporaryCodeAdapter : Adapter<TemporaryCodeData> {
    private val RESPONSE_NAMES = listOf("getTemporaryCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TemporaryCodeData {
        var getTemporaryCode: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> getTemporaryCode = Adapters.scalarAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No !! is applied, so a missing key gives a null temporaryCode.
        return TemporaryCodeData(
            temporaryCode = getTemporaryCode
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TemporaryCodeData) {
        writer.name("getTemporaryCode")
        Adapters.scalarAdapter.toJson(writer, customScalarAdapters, value.temporaryCode)
    }
}
