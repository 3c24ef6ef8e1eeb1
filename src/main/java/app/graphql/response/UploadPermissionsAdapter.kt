/*
 * Reads and writes a payload object holding optional directUpload and modelRelease children as
 * CreateModelReleasePayload. The read helper sends directUpload through TypedOwnerAdapter and
 * modelRelease through TypenameAdapter3, each wrapped by Adapters.obj with true and by
 * Adapters.nullable. The write helper uses the same wrappers in the same key order.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("ktlint:standard:filename")
abstract class UploadPermissionsAdapter : Adapter<CreateModelReleasePayload> {

    companion object {

        /**
         * directUpload is index 0 and modelRelease is index 1 in the branches of
         * readUploadPermissions.
         */
        @JvmField
        val uploadKeys: List<String> =
            listOf("directUpload", "modelRelease")

        @JvmStatic
        fun readUploadPermissions(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): CreateModelReleasePayload {
            var directUpload: DirectUpload? = null
            var modelRelease: ModelRelease3? = null
            while (true) {
                // Loops until selectName gives a result other than 0 or 1. An absent key leaves
                // its child null, and a repeated key keeps the last object read.
                when (reader.selectName(uploadKeys)) {
                    0 -> directUpload = Adapters.nullable(Adapters.obj(
                        TypedOwnerAdapter, true)).fromJson(reader, customScalarAdapters)
                    1 -> modelRelease = Adapters.nullable(Adapters.obj(
                        TypenameAdapter3, true)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return CreateModelReleasePayload(
                directUpload = directUpload,
                modelRelease = modelRelease
            )
        }

        fun writeUploadPermissions(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateModelReleasePayload) {
            writer.name("directUpload")
            Adapters.nullable(Adapters.obj( TypedOwnerAdapter, true)).toJson(writer, customScalarAdapters, value.directUpload)
            writer.name("modelRelease")
            Adapters.nullable(Adapters.obj( TypenameAdapter3, true)).toJson(writer, customScalarAdapters, value.modelRelease)
        }
    }
}
