package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.graphql.operations.OnCamera
import app.graphql.response.CameraInfoAdapter

/**
 * The class is abstract and its members live in the companion, so callers use readCamera and
 * writeCamera directly without an instance.
 */
abstract class CameraAdapter : Adapter<OnCamera> {

    companion object {
        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        /**
         * Expects the reader inside the Camera object; it consumes __typename and then reopens the
         * object for CameraInfoAdapter.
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

            // Without reopening the object, CameraInfoAdapter would start after the fields already
            // read.
            reader.beginObject()
            val _cameraData = CameraInfoAdapter.read(
                reader = reader,
                customScalarAdapters = customScalarAdapters
            )
            // The non-null assertion throws when __typename is missing.
            return OnCamera(
                typename = typename!!,
                camera = _cameraData
            )
        }

        fun writeCamera(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: OnCamera
        ) {
            writer.name("__typename")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)

            // The camera fields are written into the same object, after __typename.
            value.camera.let {
                CameraInfoAdapter.write(
                    writer,
                    customScalarAdapters,
                    it
                )
            }
        }
    }

}
