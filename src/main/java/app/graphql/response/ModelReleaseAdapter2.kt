/*
 * Reads and writes GQLActivateModelReleasePayload through static functions on an abstract adapter
 * class. readModelRelease and writeModelRelease mirror each other around the single modelRelease
 * key. Its value goes to the adapter imported as LicensingPhotoAdapter, with writeTypename = true
 * in both directions.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.TypedFragmentAdapter as LicensingPhotoAdapter

abstract class ModelReleaseAdapter2 : Adapter<GQLActivateModelReleasePayload> {
    companion object {
        val RESPONSE_NAMES = listOf("modelRelease")
        /**
         * Exposes the same list as RESPONSE_NAMES under a second name.
         */
        val responseNames get() = RESPONSE_NAMES
        fun readModelRelease(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GQLActivateModelReleasePayload {
            var modelRelease: ModelRelease4? = null
            // The loop ends at the first selectName result other than 0, which leaves the labelled
            // while loop.
            loop@ while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> modelRelease = Adapters.nullable(Adapters.obj(LicensingPhotoAdapter, writeTypename = true)).fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }

            // modelRelease is null when the key never appears.
            return GQLActivateModelReleasePayload(modelRelease = modelRelease)
        }

        fun writeModelRelease(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GQLActivateModelReleasePayload) {
            // Writes into an object the caller has already opened, without adding braces.
            writer.name("modelRelease")
            Adapters.nullable(Adapters.obj(LicensingPhotoAdapter, writeTypename = true)).toJson(writer, customScalarAdapters, value.modelRelease)
        }
    }
}
