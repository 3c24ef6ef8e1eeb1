/*
 * Maps the updateAllUserSubscriptions response between JSON and UpdateAllUserSubscriptionsData.
 * The nested value is parsed into UpdateAllUserSubscriptionsData2 through UserSettingAdapter3,
 * wrapped in Adapters.obj and Adapters.nullable, and it is written back through the same chain so
 * both directions stay in step.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UpdateAllUserSubscriptionsData
import app.graphql.operations.UpdateAllUserSubscriptionsData2
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateAllUserSubscriptionsAdapter : Adapter<UpdateAllUserSubscriptionsData> {
    private val RESPONSE_NAMES = listOf("updateAllUserSubscriptions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateAllUserSubscriptionsData {
        var updateAllUserSubscriptions: UpdateAllUserSubscriptionsData2? = null
        while (true) {
            // Index 0 is the only listed name, so any other selectName result ends the loop; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> updateAllUserSubscriptions = Adapters.nullable(Adapters.obj(UserSettingAdapter3, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // With no !! here, a missing key leaves the field null.
        return UpdateAllUserSubscriptionsData(
            updateAllUserSubscriptions = updateAllUserSubscriptions
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateAllUserSubscriptionsData) {
        writer.name("updateAllUserSubscriptions")
        Adapters.nullable(Adapters.obj(UserSettingAdapter3, false)).toJson(writer, customScalarAdapters, value.updateAllUserSubscriptions)
    }
}
