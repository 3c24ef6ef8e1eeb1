package app.graphql.adapter

import app.graphql.operations.UserSetting4
import app.graphql.response.SubscriptionChannelsAdapter
import com.apollographql.apollo3.api.Adapter as a_2
import app.graphql.Adapters as c_2
import com.apollographql.apollo3.api.CustomScalarAdapters as n_2
import com.apollographql.apollo3.api.json.JsonReader as d_2
import com.apollographql.apollo3.api.json.JsonWriter as e_2

object TypedUserSettingAdapter : a_2<UserSetting4> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UserSetting4 {
        // Only __typename is read in the loop; SubscriptionChannelsAdapter reads the rest
        // afterwards.
        var typeName: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // reader.rewind() precedes SubscriptionChannelsAdapter.read so the object's remaining fields
        // are read.
        reader.rewind()

        val notificationChannels = SubscriptionChannelsAdapter.read(reader, customScalarAdapters)

        // typeName!! throws when the response omits __typename.
        return UserSetting4(typeName!!, notificationChannels)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: UserSetting4) {
        writer.name("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // Channel fields are written flat into the same object after __typename.
        SubscriptionChannelsAdapter.write(writer, customScalarAdapters, value.notificationChannels)
    }
}
