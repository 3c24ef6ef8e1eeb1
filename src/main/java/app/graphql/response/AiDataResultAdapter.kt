package app.graphql.response

import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object AiDataResultAdapter : a_2<QualityTier> {

    /**
     * Reads only the __typename key, then rewinds and hands the whole object to
     * QualityTierDataAdapter, so one object feeds both the typename and the fragment fields.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): QualityTier {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewind so the fragment fields are read from the same object
        reader.rewind()
        val qualityTierData = QualityTierDataAdapter.read(reader, customScalarAdapters)
        return QualityTier(
            typename!!,
            qualityTierData
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: QualityTier) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.__typename)
        // Written after __typename into the same object, so the fragment's fields sit beside it
        // rather than nested.
        QualityTierDataAdapter.write(writer, customScalarAdapters, value.gQLQualityTierData)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
