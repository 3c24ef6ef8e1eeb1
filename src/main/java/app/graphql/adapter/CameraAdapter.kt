/*
 * Holds the shared read and write helpers for the Camera fragment, which other adapters such as
 * CameraLensItemAdapter call through the companion. readCamera expects the reader at the start of
 * an object: it reads __typename, rewinds, and then lets CameraInfoAdapter parse the whole object
 * again. writeCamera mirrors this by writing __typename and then CameraInfoAdapter's output into
 * the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.OnCamera
import app.graphql.response.CameraInfoAdapter

abstract class CameraAdapter : Adapter<OnCamera> {

    companion object {
        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        /**
         * Fails with a NullPointerException at typename!! below when the object has no __typename
         * field.
         */
        fun readCamera(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnCamera {
            var typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = Adapters.stringAdapter.fromJson(
                        reader,
                        customScalarAdapters
                    )

                    else -> break
                }
            }

            // Without rewinding the object, CameraInfoAdapter would start after the fields already
            // read.
            reader.rewind()
            val _cameraData = CameraInfoAdapter.fromJson(
                reader = reader,
                customScalarAdapters = customScalarAdapters
            )
            return OnCamera(
                __typename = typename!!,
                gQLCamera = _cameraData
            )
        }

        fun writeCamera(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnCamera
        ) {
            // No object is begun or ended here, so the caller owns the enclosing JSON object.
            writer.name("__typename")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            value.gQLCamera.let {
                CameraInfoAdapter.toJson(
                    writer,
                    customScalarAdapters,
                    it
                )
            }
        }
    }

}
