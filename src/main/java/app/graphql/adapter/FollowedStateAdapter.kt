package app.graphql.adapter

import app.graphql.operations.FollowInteraction
import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

abstract class FollowedStateAdapter : a_2<FollowInteraction> {

    companion object {
        /**
         * Branch 0 reads legacyId and branch 1 reads isFollowedByMe; this list order fixes those
         * indices.
         */
        val RESPONSE_NAMES = listOf("legacyId", "isFollowedByMe")

        fun readFollowedState(reader: d_2, customScalarAdapters: n_2): FollowInteraction {
            var legacyId: String? = null
            var isFollowedByMe: Boolean? = null

            while (true) {
                when (reader.O(RESPONSE_NAMES)) {
                    0 -> legacyId = c_2.a.fromJson(reader, customScalarAdapters)
                    1 -> isFollowedByMe = c_2.d.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Both fields are required; if either is absent the !! throws.
            return FollowInteraction(legacyId = legacyId!!, followedByMe = isFollowedByMe!!)
        }

        /**
         * Writes fields in RESPONSE_NAMES order; no object start or end is emitted here, so the
         * caller owns the enclosing object.
         */
        fun writeFollowedState(
            writer: e_2,
            customScalarAdapters: n_2,
            value: FollowInteraction
        ) {
            writer.a0("legacyId")
            c_2.a.toJson(writer, customScalarAdapters, value.legacyId)
            writer.a0("isFollowedByMe")
            c_2.d.toJson(writer, customScalarAdapters, value.followedByMe)
        }
    }


}
