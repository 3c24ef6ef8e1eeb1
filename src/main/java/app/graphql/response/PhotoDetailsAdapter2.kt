package app.graphql.response

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import com.ixnoto.core.graphql.type.adapter.PhotoCategory_ResponseAdapter
import json.JsonReader
import json.JsonWriter

/**
 * Merges three photo fragments under one typename into Photo2.
 */
abstract class PhotoDetailsAdapter2 : Adapter<Photo2> {
    companion object {
        /**
         * Only __typename is matched by name; every other field is left to the fragment readers.
         */
        val responseNames = listOf("__typename")
        fun parse(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Photo2 {
            var typename: String? = null
            while (true) {
                when (reader.selectName(this.responseNames)) {
                    0 -> {
                        typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    else -> {
                        // The reader is reset with g() before each fragment, because every
                        // fragment reads the same object again from its start.
                        reader.g()
                        val basic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
                        reader.g()
                        val extended = PhotoDetailsAdapter.read(reader, customScalarAdapters)
                        reader.g()
                        val detailsExtended = PhotoDetailsAdapter4.readPhotoDetails(reader, customScalarAdapters)
                        // Throws if __typename was never read.
                        return Photo2(
                                typename = typename!!,
                                basic = basic,
                                extended = extended,
                                detailsExtended = detailsExtended)
                    }
                }
            }
        }

        /**
         * The fields are written flat into one object, so the fragments share its keys rather than
         * nesting.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photo2) {
            writer.a0("__typename")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
            PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.basic)
            PhotoDetailsAdapter.write(writer, customScalarAdapters, value.extended)
            // The third fragment is written field by field here, not through a fragment writer, so
            // new fields in it must be added to this list by hand.
            val detailsExtended = value.detailsExtended
            writer.a0("tags")
            Adapters.list(Adapters.StringAdapter).e(writer, customScalarAdapters, detailsExtended.tags)
            writer.a0("latitude")
            Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, detailsExtended.latitude)
            writer.a0("longitude")
            Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, detailsExtended.longitude)
            writer.a0("location")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.location)
            writer.a0("poi")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.poi)
            writer.a0("category")
            PhotoCategory_ResponseAdapter.toJson(writer, customScalarAdapters, detailsExtended.category)
            writer.a0("notSafeForWork")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, detailsExtended.notSafeForWork)
            writer.a0("canonicalPath")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.canonicalPath)
            writer.a0("viewCount")
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, detailsExtended.viewCount)
            writer.a0("likedByUsers")
            // Each nested object is written through obj(..., true); autoLicensing alone uses
            // false.
            Adapters.nullable(Adapters.obj(QuestWrapperAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.likedByUsers)
            writer.a0("comments")
            Adapters.nullable(Adapters.obj(TypenameObjectAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.comments)
            writer.a0("contentStreams")
            Adapters.nullable(Adapters.list(Adapters.obj(NestedObjectAdapter, true))).toJson(writer, customScalarAdapters, detailsExtended.contentStreams)
            writer.a0("pulse")
            Adapters.nullable(Adapters.obj(ChallengeProgressAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.pulse)
            writer.a0("showExifData")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, detailsExtended.showExifData)
            writer.a0("takenAt")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.takenAt)
            writer.a0("aperture")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.aperture)
            writer.a0("iso")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.iso)
            writer.a0("focalLength")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.focalLength)
            writer.a0("shutterSpeed")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.shutterSpeed)
            writer.a0("lensGear")
            Adapters.nullable(Adapters.obj(TypedProfileNameAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.lensGear)
            writer.a0("cameraGear")
            Adapters.nullable(Adapters.obj(OwnerWrapperAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.cameraGear)
            writer.a0("licensing")
            Adapters.nullable(Adapters.obj(PhotoNodeAdapter3, true)).toJson(writer, customScalarAdapters, detailsExtended.licensing)
            writer.a0("autoLicensing")
            Adapters.nullable(Adapters.obj(LicensingStatusAdapter2, false)).toJson(writer, customScalarAdapters, detailsExtended.autoLicensing)
        }
    }
}
