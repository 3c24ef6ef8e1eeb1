/*
 * Converts the comment fields of a GraphQL response between JSON and CommentBasic. read fills one
 * local per field while the reader walks the object, then builds the result. write emits the same
 * seven names in list order. Both run through the companion object, so callers use
 * CommentBasicAdapter.read and CommentBasicAdapter.write without an instance. Nested captchaInfo
 * and creator objects go to their own adapters.
 */
package app.graphql.response

import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class CommentBasicAdapter {
    companion object {
        /**
         * The position of each name is the index that read's when branches match on, so reordering
         * this list changes which field each branch fills.
         */
        val RESPONSE_NAMES = listOf(
            "strLegacyId",
            "body",
            "createdAt",
            "parentLegacyId",
            "milliAfterCreatedAt",
            "captchaInfo",
            "creator"
        )

        /**
         * Reads the fields of an object the caller has already opened; fields may come in any
         * order, and any field absent from the JSON stays null.
         */
        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentBasic {
            var legacyId : String? = null
            var body : String? = null
            var createdAt : String? = null
            var parentLegacyId : String? = null
            var milliAfterCreatedAt : String? = null
            var captchaInfo : CaptchaInfo? = null
            var creator : Creator2? = null
            while (true) {
                // selectName returns the index of the next field whose name is in RESPONSE_NAMES,
                // and the loop ends on any other result, which is how the end of the object is
                // reached.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> legacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> body = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> createdAt = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> parentLegacyId = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> milliAfterCreatedAt = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> captchaInfo = Adapters.nullable(Adapters.objectAdapter(DataAdapter, false)).fromJson(reader, customScalarAdapters)
                    // The true flag asks objectAdapter to buffer the creator object, which a
                    // wrapped adapter needs if it rewinds the reader; captchaInfo is read
                    // unbuffered.
                    6 -> creator = Adapters.nullable(Adapters.objectAdapter(TypenameFragmentAdapter, true)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // strLegacyId is the only required field: if the response lacked it, legacyId!! throws
            // NullPointerException here, while the other six may be null.
            return CommentBasic(
                strLegacyId = legacyId!!,
                body = body,
                createdAt = createdAt,
                parentLegacyId = parentLegacyId,
                milliAfterCreatedAt = milliAfterCreatedAt,
                captchaInfo = captchaInfo,
                creator = creator
            )
        }

        /**
         * Writes names and values only, so the caller must open and close the surrounding JSON
         * object; null values are still written under their names.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommentBasic) {
            writer.name("strLegacyId")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("body")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.body)
            writer.name("createdAt")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.createdAt)
            writer.name("parentLegacyId")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.parentLegacyId)
            writer.name("milliAfterCreatedAt")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.milliAfterCreatedAt)
            writer.name("captchaInfo")
            Adapters.nullable(Adapters.objectAdapter(DataAdapter, false)).toJson(writer, customScalarAdapters, value.captchaInfo)
            writer.name("creator")
            Adapters.nullable(Adapters.objectAdapter(TypenameFragmentAdapter, true)).toJson(writer, customScalarAdapters, value.creator)
        }
    }
}
