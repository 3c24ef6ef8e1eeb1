/*
 * Converts a model release JSON object to ModelRelease2 and back. read collects eight fields in
 * one pass, using enum adapters for status, gender, age and ethnicity. It passes the nested
 * modelReleaseMetadata object to ModelReleaseMetadataAdapter, which reads that object twice around
 * a rewind. write emits the same eight fields in the same order into an object the caller has
 * opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.core.graphql.type.adapter.ReleaseAgeType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.ReleaseEthnicityType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.ReleaseGenderType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.ReleaseStatus_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

//region __Release__
abstract class ReleaseAdapter : Adapter<ModelRelease2> {
    companion object {
        /**
         * Each name's index is its branch number in read, so legacyId is 0 and
         * modelReleaseMetadata is 7; write follows this order too.
         */
        val fieldNames = listOf(
            "legacyId",
            "filename",
            "downloadLink",
            "status",
            "gender",
            "age",
            "ethnicity",
            "modelReleaseMetadata",
        )
        /**
         * Exposes the same list under a second name; the getter returns the fieldNames instance
         * itself.
         */
        val FIELD_NAMES get() = fieldNames

        fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ModelRelease2 {
            var legacyId: String? = null
            var filename: String? = null
            var downloadLink: String? = null
            var status: ReleaseStatus? = null
            var gender: ReleaseGenderType? = null
            var age: ReleaseAgeType? = null
            var ethnicity: ReleaseEthnicityType? = null
            var modelReleaseMetadata: ModelReleaseMetadata2? = null
            // Fields may come in any order, and each branch overwrites its variable, so a name
            // that appears twice keeps its later value. The loop ends when selectName yields a
            // result outside 0 to 7.
            while (true) {
                when (reader.selectName(fieldNames)) {
                    0 -> legacyId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> filename = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> downloadLink = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> status = ReleaseStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    // Unlike status, gender, age and ethnicity go through Adapters.nullable and
                    // are passed to the result without !!, so they may be left null.
                    4 -> gender = Adapters.nullable(ReleaseGenderType_ResponseAdapter).fromJson(reader, customScalarAdapters)
                    5 -> age = Adapters.nullable(ReleaseAgeType_ResponseAdapter).fromJson(reader, customScalarAdapters)
                    6 -> ethnicity = Adapters.nullable(ReleaseEthnicityType_ResponseAdapter).fromJson(reader, customScalarAdapters)
                    7 -> modelReleaseMetadata = Adapters.nullable(
                        Adapters.obj<ModelReleaseMetadata2>(
                            adapter = ModelReleaseMetadataAdapter,
                            nonNull = true
                        )
                    ).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Only legacyId and status are required: if either was missing, its !! throws a
            // NullPointerException, while the other six fields default to null.
            return ModelRelease2(
                legacyId = legacyId!!,
                filename = filename,
                downloadLink = downloadLink,
                status = status!!,
                gender = gender,
                age = age,
                ethnicity = ethnicity,
                modelReleaseMetadata = modelReleaseMetadata,
            )
        }

        /**
         * Every field name is written, optional ones included. For example, a release with no
         * gender still gets writer.name("gender"), and its value is left to the nullable adapter.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ModelRelease2) {
            writer.name("legacyId")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("filename")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.filename)
            writer.name("downloadLink")
            Adapters.nullableStringAdapter.toJson(writer, customScalarAdapters, value.downloadLink)
            writer.name("status")
            ReleaseStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
            writer.name("gender")
            Adapters.nullable(ReleaseGenderType_ResponseAdapter).toJson(writer, customScalarAdapters, value.gender)
            writer.name("age")
            Adapters.nullable(ReleaseAgeType_ResponseAdapter).toJson(writer, customScalarAdapters, value.age)
            writer.name("ethnicity")
            Adapters.nullable(ReleaseEthnicityType_ResponseAdapter).toJson(writer, customScalarAdapters, value.ethnicity)
            writer.name("modelReleaseMetadata")
            Adapters.nullable(
                Adapters.obj<ModelReleaseMetadata2>(
                    adapter = ModelReleaseMetadataAdapter,
                    nonNull = true
                )
            ).toJson(writer, customScalarAdapters, value.modelReleaseMetadata)
        }
    }
}
//endregion
