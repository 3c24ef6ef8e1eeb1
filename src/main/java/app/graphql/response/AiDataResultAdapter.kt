/*
 * Converts between a JSON object and a QualityTier. fromJson first scans for __typename, then
 * rewinds the reader so QualityTierDataAdapter.read sees the whole object again and fills
 * gQLQualityTierData. toJson mirrors this order: __typename first, then the QualityTierDataAdapter
 * fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AiDataResultAdapter : Adapter<QualityTier> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QualityTier {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewind so the fragment fields are read from the same object
        reader.rewind()
        val qualityTierData = QualityTierDataAdapter.read(reader, customScalarAdapters)
        // A missing __typename makes typename!! throw here.
        return QualityTier(
            typename!!,
            qualityTierData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QualityTier) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        QualityTierDataAdapter.write(writer, customScalarAdapters, value.gQLQualityTierData)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
