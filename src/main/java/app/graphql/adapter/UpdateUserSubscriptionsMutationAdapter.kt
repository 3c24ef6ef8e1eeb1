/*
 * Converts the data of the updateUserSubscriptions mutation. Its one field is a nullable object
 * read and written by UserSettingFieldAdapter2. The object wrapper is explicitly unbuffered, so
 * the inner adapter reads straight from the incoming reader.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.UpdateUserSubscriptionsData
import app.graphql.operations.UserSubscriptionsUpdate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object UpdateUserSubscriptionsMutationAdapter : Adapter<UpdateUserSubscriptionsData> {
    private val RESPONSE_NAMES = listOf("updateUserSubscriptions")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): UpdateUserSubscriptionsData {
        var updateUserSubscriptions: UserSubscriptionsUpdate? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Unlike the deleteGallery and removePhotoFromGallery data adapters, this field is
                // wrapped as nullable. A JSON null therefore gives null instead of failing.
                0 -> updateUserSubscriptions =
                    Adapters.nullable(Adapters.obj(UserSettingFieldAdapter2, false)).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // No !! is used here, so a missing key also yields a null field rather than an exception.
        return UpdateUserSubscriptionsData(updateUserSubscriptions)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UpdateUserSubscriptionsData
    ) {
        writer.name("updateUserSubscriptions")
        // Writing mirrors reading, with the same unbuffered and nullable wrapper, so a null value
        // becomes JSON null.
        Adapters.nullable(Adapters.obj(UserSettingFieldAdapter2, false)).toJson(
            writer,
            customScalarAdapters,
            value.updateUserSubscriptions
        )
    }
}
