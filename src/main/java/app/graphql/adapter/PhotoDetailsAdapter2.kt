/*
 * Reads and writes FeedItemPhoto objects through two functions on the companion object rather than
 * on an Adapter instance. readPhotoDetails collects five named fields in one pass, handing
 * autoLicensing to PhotoLicenseAdapter and licensing to GalleryPhotoDataAdapter. It then rewinds
 * and lets ImagesAdapter5 read the image sizes from the same object. writePhotoDetails emits the
 * five fields in RESPONSE_NAMES order and appends the image fields last.
 */
package app.graphql.adapter

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.operations.AutoLicensingSettings
import app.graphql.operations.Licensing
import app.graphql.response.ImagesAdapter5
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION")
abstract class PhotoDetailsAdapter2: Adapter<FeedItemPhoto> {
    companion object {
        /**
         * The list positions drive the when in readPhotoDetails; for example, a licensing key
         * yields 4 and is parsed by the GalleryPhotoDataAdapter branch.
         */
        private val RESPONSE_NAMES: List<kotlin.String> = listOf("__typename", "legacyId", "uploadedAt", "autoLicensing", "licensing")

        fun readPhotoDetails(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemPhoto {
          var __typename: kotlin.String? = null
            var legacyId: kotlin.String? = null
            var uploadedAt: kotlin.String? = null
            var autoLicensing: AutoLicensingSettings? = null
            var licensing: Licensing? = null
            while (true) {
                // Each index from 0 to 4 fills one variable, and the first result outside that
                // range ends the loop.
                when (reader.selectName(
                    RESPONSE_NAMES
                )) {
                    0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> uploadedAt = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> autoLicensing = Adapters.nullable(
                        Adapters.objectAdapter(
                            PhotoLicenseAdapter, false
                        )
                    ).fromJson(reader, customScalarAdapters)
                    // GalleryPhotoDataAdapter calls rewind inside its own fromJson, which fits the
                    // true flag passed here.
                    4 -> licensing =
                        Adapters.nullable(Adapters.objectAdapter(GalleryPhotoDataAdapter, true))
                            .fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Rewinding returns to the object's first field so ImagesAdapter5 can pick out its own
            // fields, which the loop above does not read.
            reader.rewind()
            val imageSizes = ImagesAdapter5.readImages(reader, customScalarAdapters)
          // __typename, legacyId and uploadedAt are required and throw NullPointerException
          // through !! when missing; autoLicensing and licensing may stay null.
          return FeedItemPhoto(
                __typename = __typename!!,
                legacyId = legacyId!!,
                uploadedAt = uploadedAt!!,
                autoLicensing = autoLicensing,
                licensing = licensing,
                gQLImageSizes = imageSizes
            )
        }

        /**
         * Key order follows RESPONSE_NAMES, and the image fields from ImagesAdapter5 are written
         * last, after licensing, into the same object.
         */
        fun writePhotoDetails(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeedItemPhoto) {
            writer.name("__typename")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            writer.name("legacyId")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("uploadedAt")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.uploadedAt)
            writer.name("autoLicensing")
            Adapters.nullable(
                Adapters.objectAdapter(
                    PhotoLicenseAdapter, false
                )
            ).toJson(writer, customScalarAdapters, value.autoLicensing)
            writer.name("licensing")
            Adapters.nullable(Adapters.objectAdapter(GalleryPhotoDataAdapter, true)).toJson(
                writer,
                customScalarAdapters,
                value.licensing
            )
            ImagesAdapter5.writeImages(writer, customScalarAdapters, value.imageSizes)
        }
    }
}
