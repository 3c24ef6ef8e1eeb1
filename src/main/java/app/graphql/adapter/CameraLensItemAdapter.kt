/*
 * Decodes and encodes a Node6 whose fragments are chosen by its __typename. fromJson reads only
 * __typename first. Then, for each type check that passes, it rewinds the reader and hands the
 * whole object to the Camera or Lens helper; a branch that does not match stays null. toJson
 * writes __typename and then whichever fragment values are non-null into the same object.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.operations.Node6
import app.graphql.operations.OnCamera
import app.graphql.operations.OnLens

object CameraLensItemAdapter: Adapter<Node6> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node6 {
        var _onCamera: OnCamera? = null
        var _onLens: OnLens? = null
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

        // A missing __typename aborts decoding with an IllegalStateException before any fragment
        // is parsed.
        val _typename = typename ?: error("__typename was not found")

        // The Camera and Lens checks are separate ifs, not else branches. Each check that passes
        // fills its own fragment, and one that fails leaves that fragment null.
        if (typename.appliesTo(
                typeNamed(
                    "Camera",
                ),
                customScalarAdapters
            )
        ) {
            // Rewinding the object lets the fragment reader start again from the first field.
            reader.rewind()
            _onCamera = CameraAdapter.readCamera(
                reader = reader,
                customScalarAdapters = customScalarAdapters
            )
        }

        if (typename.appliesTo(
                typeNamed(
                    "Lens",
                ),
                customScalarAdapters
            )
        ) {
            // The reader is rewound again because the Camera branch may already have moved it past
            // the object's fields.
            reader.rewind()
            _onLens = AbstractTypedObjectAdapter.readObject(
                reader = reader,
                customScalarAdapters = customScalarAdapters
            )
        }
        return Node6(
            __typename = _typename,
            onCamera = _onCamera,
            onLens = _onLens
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Node6
    ) {
        writer.name("__typename")
        Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        value.onCamera?.let { CameraAdapter.writeCamera(writer, customScalarAdapters, it) }
        value.onLens?.let { AbstractTypedObjectAdapter.writeObject(writer, customScalarAdapters, it) }
    }

    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )
}
