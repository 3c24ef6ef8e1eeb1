/*
 * Builds an NsfwAiData2 from a JSON object that has a result field and a status field, decoding
 * each one with the response adapter generated for its enum type. readAiData works on an object
 * the caller has already entered.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.adapter.AiDataResultType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.AiDataStatusType_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader

abstract class AiDataAdapter5(): Adapter<NsfwAiData2> {
    companion object {
        val RESPONSE_NAMES = listOf(
            "result",
            "status"
        )
        
        /**
         * selectName gives each name's position in RESPONSE_NAMES and skips unknown names. It
         * returns -1 at the end of the object, which breaks the loop. Both fields are required, so
         * if either never appears, its !! below throws NullPointerException.
         */
        fun readAiData(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NsfwAiData2 {
            var result: AiDataResultType? = null
            var status: AiDataStatusType? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> result = AiDataResultType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    1 -> status = AiDataStatusType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return NsfwAiData2(
                result = result!!,
                status = status!!
            )
        }
    }
}
