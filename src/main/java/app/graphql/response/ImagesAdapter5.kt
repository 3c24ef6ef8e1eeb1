/*
 * Maps an object with one optional "images" array to ImageSizes and back, using companion
 * functions rather than an instance. Each array entry is decoded by ImageSizeAdapter2 and may
 * itself be null. Read and write share the same nullable-list-of-nullable-object chain.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class ImagesAdapter5 : Adapter<Any?> {
    companion object {
        val RESPONSE_NAMES =
            listOf("images")

        fun readImages(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): ImageSizes {
            var images: List<ImageSize?>? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // For "images": [] the result is an empty list, while a missing key or
                    // "images": null leaves it null, so callers can tell the two cases apart.
                    0 -> images = Adapters.nullable(
                        Adapters.list(
                            Adapters.nullable(
                                Adapters.obj(
                                    ImageSizeAdapter2,
                                    false
                                )
                            )
                        )
                    ).fromJson(reader, customScalarAdapters)

                    else -> break
                }
            }
            return ImageSizes(
                images = images
            )
        }

        fun writeImages(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: ImageSizes
        ) {
            writer.name("images")
            // Built the same way as the reader chain, so a written value decodes back through
            // readImages.
            Adapters.nullable(
                Adapters.list(
                    Adapters.nullable(
                        Adapters.obj(
                            ImageSizeAdapter2,
                            false
                        )
                    )
                )
            ).toJson(writer, customScalarAdapters, value.images)
        }
    }
}
