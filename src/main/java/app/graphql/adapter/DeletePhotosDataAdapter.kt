/*
 * Maps the data object of a delete mutation that has three result fields, each handled by its own
 * object adapter. ClientMutationIdInputAdapter handles deletePhoto, ClientMutationIdAdapter7
 * handles bulkDeleteLicensingPhotos, and AutoLicensingPhotoAdapter2 handles
 * cancelAutoLicensingPhoto. fromJson accepts the keys in any order, while toJson writes all three
 * in list order. Only deletePhoto is required.
 */
package app.graphql.adapter

import app.graphql.operations.BulkDeleteLicensingPhotosMutation
import app.graphql.operations.CancelAutoLicensingPhotoData3
import app.graphql.operations.DeletePhotoMutation
import app.graphql.operations.DeletePhotoMutationData
import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DeletePhotosDataAdapter : Adapter<DeletePhotoMutationData> {
    /**
     * Each name's position is the index that selectName returns. For example, a key named
     * bulkDeleteLicensingPhotos gives 1, so its value goes through ClientMutationIdAdapter7.
     * Reordering this list means renumbering the when branches in fromJson.
     */
    val RESPONSE_NAMES = listOf("deletePhoto", "bulkDeleteLicensingPhotos", "cancelAutoLicensingPhoto")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePhotoMutationData {
        var _deletePhoto: DeletePhotoMutation? = null
        var _bulkDeleteLicensingPhotos: BulkDeleteLicensingPhotosMutation? = null
        var _cancelAutoLicensingPhoto: CancelAutoLicensingPhotoData3? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _deletePhoto = Adapters.obj(ClientMutationIdInputAdapter, false).fromJson(reader, customScalarAdapters)
                1 -> _bulkDeleteLicensingPhotos = Adapters.nullable(Adapters.obj(ClientMutationIdAdapter7, false)).fromJson(reader, customScalarAdapters)
                2 -> _cancelAutoLicensingPhoto = Adapters.nullable(Adapters.obj(AutoLicensingPhotoAdapter2, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // deletePhoto has no nullable wrapper and is forced with !!, so a response without it
        // throws a NullPointerException here. The other two fields may be missing or null.
        return DeletePhotoMutationData(
            deletePhoto = _deletePhoto!!,
            bulkDeleteLicensingPhotos = _bulkDeleteLicensingPhotos,
            cancelAutoLicensingPhoto = _cancelAutoLicensingPhoto
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeletePhotoMutationData) {
        writer.name("deletePhoto")
        Adapters.obj(ClientMutationIdInputAdapter, false).toJson(writer, customScalarAdapters, value.deletePhoto)
        writer.name("bulkDeleteLicensingPhotos")
        Adapters.nullable(Adapters.obj(ClientMutationIdAdapter7, false)).toJson(writer, customScalarAdapters, value.bulkDeleteLicensingPhotos)
        writer.name("cancelAutoLicensingPhoto")
        Adapters.nullable(Adapters.obj(AutoLicensingPhotoAdapter2, false)).toJson(writer, customScalarAdapters, value.cancelAutoLicensingPhoto)
    }
}
