/*
 * Reads and writes UnCongratulateData, a single Boolean field named "unCongratulate", using
 * booleanAdapter2 in both directions. fromJson stops when selectName returns -1 at the end of the
 * object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UnCongratulateData
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UnCongratulateAdapter: Adapter<UnCongratulateData> {
    val responseNames = listOf<String>(
        "unCongratulate"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnCongratulateData {
        var unCongratulate: Boolean? = null

        while (true) {
            when(reader.selectName(responseNames)) {
                0 -> unCongratulate = Adapters.booleanAdapter2.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // unCongratulate stays null when the field is absent, since the variable starts null and
        // no !! is applied before UnCongratulateData is built.
        return UnCongratulateData(
           unCongratulate = unCongratulate
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnCongratulateData) {
        writer.name("unCongratulate")
        Adapters.booleanAdapter2.toJson(writer, customScalarAdapters, value.unCongratulate)
    }

}
