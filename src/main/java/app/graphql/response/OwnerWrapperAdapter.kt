/*
 * Decodes camera gear by first taking its __typename and then reading the same object again as
 * camera data. fromJson scans for __typename, rewinds the reader, and hands the whole object to
 * CameraInfoAdapter. toJson writes __typename and then the camera fields into one flat object.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OwnerWrapperAdapter : Adapter<CameraGear> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CameraGear {
        var `__typename`: String? = null
        while (true) {
            // Only __typename is picked out here; the loop stops once selectName returns anything
            // other than 0.
            if (reader.selectName(RESPONSE_NAMES) == 0) {
            `__typename` = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }
        // Rewinding returns the reader to the start of the object so CameraInfoAdapter can see
        // every field, including those the first pass went past. This needs a reader that supports
        // rewinding.
        reader.rewind()
        val camera = CameraInfoAdapter.fromJson(reader, customScalarAdapters)

        // A missing __typename makes !! throw NullPointerException.
        return CameraGear(
            __typename = `__typename`!!,
            gQLCamera = camera
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CameraGear) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.`__typename`)
        // The camera fields are written into the object that __typename was written to, not into a
        // nested one.
        value.gQLCamera.let {
            CameraInfoAdapter.toJson(writer, customScalarAdapters, value = it)
        }
    }

    val RESPONSE_NAMES = listOf(
        "__typename"
    )
}
