/*
 * Holds, in a companion object, the JSON reading and writing for Photo2, a photo built from three
 * fragments: basic, extended and details-extended. parse reads __typename by name. It then rewinds
 * before each of the three fragment readers, so each one scans the whole object for its own
 * fields. write emits the typename and calls the basic and extended fragment writers. It then
 * writes each details-extended field inline, one name and value pair at a time. Neither function
 * opens or closes the surrounding object, so the caller must do both.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.adapter.PhotoCategory_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import app.graphql.response.TypenameAdapter2 as NestedObjectAdapter
import app.graphql.response.Licensing2Adapter as PhotoNodeAdapter3

abstract class PhotoDetailsAdapter2 : Adapter<Photo2> {
    companion object {
        /**
         * Only __typename is matched by name here; every other field is left to the fragment
         * readers after the rewinds.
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
                        // Each rewind returns to the start of the object, so every fragment reader
                        // can find its fields even if an earlier reader already read them. All
                        // three reads need a preceding rewind.
                        reader.rewind()
                        val basic = PhotoAdapter2.readPhoto(reader, customScalarAdapters)
                        reader.rewind()
                        val extended = PhotoDetailsAdapter.fromJson(reader, customScalarAdapters)
                        reader.rewind()
                        val detailsExtended = PhotoDetailsAdapter4.readPhotoDetails(reader, customScalarAdapters)
                        // Only the typename uses !!; a missing __typename throws here, while the
                        // fragment results are used exactly as their readers returned them.
                        return Photo2(
                                __typename = typename!!,
                                gQLPhotoBasic = basic,
                                gQLPhotoExtended = extended,
                                gQLPhotoDetailsExtended = detailsExtended)
                    }
                }
            }
        }

        /**
         * Writes into an object that the caller has already begun; the field order below is the
         * order in which the names appear in the output.
         */
        fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Photo2) {
            writer.name("__typename")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            PhotoAdapter2.writePhoto(writer, customScalarAdapters, value.gQLPhotoBasic)
            PhotoDetailsAdapter.toJson(writer, customScalarAdapters, value.extended)
            // The details-extended fields are written here one by one rather than through a single
            // fragment writer. A field added to that fragment needs a matching name and value pair
            // below.
            val detailsExtended = value.gQLPhotoDetailsExtended
            // Only tags and category go through non-null adapters; every other field in this list
            // uses a nullable adapter and may be written as null.
            writer.name("tags")
            Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, detailsExtended.tags)
            writer.name("latitude")
            Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, detailsExtended.latitude)
            writer.name("longitude")
            Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, detailsExtended.longitude)
            writer.name("location")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.location)
            writer.name("poi")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.poi)
            writer.name("category")
            PhotoCategory_ResponseAdapter.toJson(writer, customScalarAdapters, detailsExtended.category)
            writer.name("notSafeForWork")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, detailsExtended.notSafeForWork)
            writer.name("canonicalPath")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.canonicalPath)
            writer.name("viewCount")
            Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, detailsExtended.viewCount)
            writer.name("likedByUsers")
            Adapters.nullable(Adapters.obj(QuestWrapperAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.likedByUsers)
            writer.name("comments")
            Adapters.nullable(Adapters.obj(TypenameObjectAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.comments)
            writer.name("contentStreams")
            // The list itself may be null, but its elements use the non-null object adapter, so
            // each entry must be non-null.
            Adapters.nullable(Adapters.list(Adapters.obj(NestedObjectAdapter, true))).toJson(writer, customScalarAdapters, detailsExtended.contentStreams)
            writer.name("pulse")
            Adapters.nullable(Adapters.obj(ChallengeProgressAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.pulse)
            writer.name("showExifData")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, detailsExtended.showExifData)
            writer.name("takenAt")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.takenAt)
            writer.name("aperture")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.aperture)
            writer.name("iso")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.iso)
            writer.name("focalLength")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.focalLength)
            writer.name("shutterSpeed")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, detailsExtended.shutterSpeed)
            writer.name("lensGear")
            Adapters.nullable(Adapters.obj(TypedProfileNameAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.lensGear)
            writer.name("cameraGear")
            Adapters.nullable(Adapters.obj(OwnerWrapperAdapter, true)).toJson(writer, customScalarAdapters, detailsExtended.cameraGear)
            writer.name("licensing")
            Adapters.nullable(Adapters.obj(PhotoNodeAdapter3, true)).toJson(writer, customScalarAdapters, detailsExtended.licensing)
            writer.name("autoLicensing")
            // Every nested object above is written with true as the second argument to obj;
            // autoLicensing is the only one written with false.
            Adapters.nullable(Adapters.obj(LicensingStatusAdapter2, false)).toJson(writer, customScalarAdapters, detailsExtended.autoLicensing)
        }
    }
}
