/*
 * Turns the JSON of a licensing photo into a LicensingPhoto2 and back through two companion
 * functions. readFields collects the keys, in whatever order they arrive, into local variables and
 * then builds the value; writeFields emits every field in a fixed order. Scalars go through
 * Apollo's built-in adapters, enums through the generated type adapters, and nested lists through
 * composed object adapters. Neither function opens or closes the JSON object, so the caller must
 * already have the reader or writer positioned inside it.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.ixnoto.core.graphql.type.LicensingPhotoRemovedByType
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.LicensingPhotoRemovedByType_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.LicensingPhotoStatus_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter
import app.graphql.response.ModelRelease5 as Image
import app.graphql.response.ResizedImage as ImageNode
import app.graphql.response.PropertyRelease as ContentStreamPopular
import app.graphql.response.Feedback as LicensingFeedbackWrapper

sealed class PhotoAdapter : Adapter<LicensingPhoto2> {
    companion object {
        /**
         * Each name's position is the index that selectName returns, so the when branches in
         * readFields depend on this order; inserting a name shifts every later index. For example,
         * "status" sits at index 12 and lands in the branch that calls
         * LicensingPhotoStatus_ResponseAdapter.
         */
        val RESPONSE_NAMES = listOf(
            "legacyId",
            "takenAt",
            "latitude",
            "longitude",
            "aperture",
            "exclusiveUsage",
            "shutterSpeed",
            "submittedAt",
            "acceptedAt",
            "updatedAt",
            "removedAt",
            "removedBy",
            "status",
            "gettyId",
            "vcgId",
            "images",
            "modelReleases",
            "propertyReleases",
            "feedbacks",
            "reuploaded",
            "modelReleaseChanged",
            "propertyReleaseChanged",
            "privacy",
        )

        /**
         * Every local starts as null and is set only if its key appears; keys not in
         * RESPONSE_NAMES fill no variable.
         */
        internal fun readFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LicensingPhoto2 {
            var legacyId: String? = null
            var takenAt: String? = null
            var latitude: Double? = null
            var longitude: Double? = null
            var aperture: String? = null
            var exclusiveUsage: Boolean? = null
            var shutterSpeed: String? = null
            var submittedAt: String? = null
            var acceptedAt: String? = null
            var updatedAt: String? = null
            var removedAt: String? = null
            var removedBy: LicensingPhotoRemovedByType? = null
            var status: LicensingPhotoStatus? = null
            var gettyId: String? = null
            var vcgId: String? = null
            var images: List<ImageNode?>? = null
            var modelReleases: List<Image?>? = null
            var propertyReleases: List<ContentStreamPopular?>? = null
            var feedbacks: List<LicensingFeedbackWrapper>? = null
            var reuploaded: Boolean? = null
            var modelReleaseChanged: Boolean? = null
            var propertyReleaseChanged: Boolean? = null
            var privacy: PhotoPrivacy? = null
            // The loop runs until selectName reports no further listed name, which happens at the
            // end of the object.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // legacyId uses the non-null StringAdapter, so a JSON null fails inside the
                    // adapter, while a missing key fails only later at the !! in the constructor
                    // call.
                    0 -> legacyId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> takenAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> latitude = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    3 -> longitude = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                    4 -> aperture = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // exclusiveUsage, like reuploaded and the two release-changed flags, uses the
                    // non-null BooleanAdapter, so a JSON null for any of them fails at this point.
                    5 -> exclusiveUsage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    6 -> shutterSpeed = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> submittedAt = StringAdapter.fromJson(reader, customScalarAdapters)
                    8 -> acceptedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    9 -> updatedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    10 -> removedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // removedBy and privacy wrap their enum adapters in nullable(). status, at
                    // index 12, uses the bare adapter, so it must be present and non-null.
                    11 -> removedBy =
                        LicensingPhotoRemovedByType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                    12 -> status = LicensingPhotoStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    13 -> gettyId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    14 -> vcgId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // Read the chain from the inside out: obj(true) decodes one nested object as a
                    // buffered object adapter, the first nullable() allows null entries, list()
                    // expects a JSON array, and the outer nullable() lets the whole field be null.
                    15 -> images =
                        ImageNodeAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    16 -> modelReleases =
                        ImageAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    17 -> propertyReleases =
                        ContentStreamPopularAdapter.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    // feedbacks has no inner nullable(), so the array itself may be null but its
                    // entries may not.
                    18 -> feedbacks =
                        LicensingFeedbackWrapperAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                    19 -> reuploaded = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    20 -> modelReleaseChanged = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    21 -> propertyReleaseChanged = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    22 -> privacy = PhotoPrivacy_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // The seven fields forced with !! are legacyId, exclusiveUsage, submittedAt, status,
            // reuploaded, modelReleaseChanged and propertyReleaseChanged. Each throws
            // NullPointerException when its key never appeared; every other field passes through
            // as null.
            return LicensingPhoto2(
                legacyId!!,
                takenAt,
                latitude,
                longitude,
                aperture,
                exclusiveUsage!!,
                shutterSpeed,
                submittedAt!!,
                acceptedAt,
                updatedAt,
                removedAt,
                removedBy,
                status!!,
                gettyId,
                vcgId,
                images,
                modelReleases,
                propertyReleases,
                feedbacks,
                reuploaded!!,
                modelReleaseChanged!!,
                propertyReleaseChanged!!,
                privacy
            )
        }

        /**
         * Writes all 23 keys in the same order as RESPONSE_NAMES, each name followed by its value,
         * using the same adapter for each field as readFields.
         */
        internal fun writeFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LicensingPhoto2) {
            writer.name("legacyId")
            StringAdapter.toJson(writer, customScalarAdapters, value.legacyId)
            writer.name("takenAt")
            // Nullable adapters write an explicit JSON null instead of skipping the key, so the
            // output holds every key even when values are missing.
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.takenAt)
            writer.name("latitude")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
            writer.name("longitude")
            NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
            writer.name("aperture")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.aperture)
            writer.name("exclusiveUsage")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.exclusiveUsage)
            writer.name("shutterSpeed")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.shutterSpeed)
            writer.name("submittedAt")
            StringAdapter.toJson(writer, customScalarAdapters, value.submittedAt)
            writer.name("acceptedAt")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.acceptedAt)
            writer.name("updatedAt")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
            writer.name("removedAt")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.removedAt)
            writer.name("removedBy")
            LicensingPhotoRemovedByType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.removedBy)
            writer.name("status")
            LicensingPhotoStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
            writer.name("gettyId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.gettyId)
            writer.name("vcgId")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.vcgId)
            // The list chains must stay identical to those in readFields, so that a written list
            // has the shape the reader expects: a nullable array of nullable objects here, and
            // non-null entries for feedbacks.
            writer.name("images")
            ImageNodeAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.images)
            writer.name("modelReleases")
            ImageAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.modelReleases)
            writer.name("propertyReleases")
            ContentStreamPopularAdapter.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.propertyReleases)
            writer.name("feedbacks")
            LicensingFeedbackWrapperAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.feedbacks)
            writer.name("reuploaded")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.reuploaded)
            writer.name("modelReleaseChanged")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.modelReleaseChanged)
            writer.name("propertyReleaseChanged")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.propertyReleaseChanged)
            writer.name("privacy")
            PhotoPrivacy_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.privacy)
        }
    }
}
