/*
 * Converts between a flat JSON object with legacyId and isFollowedByMe and a FollowInteraction. It
 * does this through two companion functions that other adapters can call without an instance. The
 * reader and writer must already be inside the object, because neither function begins or ends it.
 */
package app.graphql.adapter

import app.graphql.operations.FollowInteraction
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class FollowedStateAdapter : Adapter<FollowInteraction> {

    companion object {
        val RESPONSE_NAMES = listOf("legacyId", "isFollowedByMe")

        fun readFollowedState(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInteraction {
            var legacyId: String? = null
            var isFollowedByMe: Boolean? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> isFollowedByMe = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Both fields are required. For example, {"legacyId":"42","isFollowedByMe":true} gives
            // FollowInteraction("42", true), while dropping either key makes its !! throw a
            // NullPointerException.
            return FollowInteraction(legacyId = legacyId!!, isFollowedByMe = isFollowedByMe!!)
        }

        /**
         * Writes the keys in RESPONSE_NAMES order; readFollowedState accepts them in that or any
         * other order.
         */
        fun writeFollowedState(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: FollowInteraction
        ) {
            writer.name("legacyId")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("isFollowedByMe")
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isFollowedByMe)
        }
    }


}
