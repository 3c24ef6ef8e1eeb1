/*
 * Parses a licensing photo's basic fields from JSON into LicensingPhotoBasic through the
 * companion's parse function. Fields may arrive in any order. legacyId, exclusiveUsage and status
 * are required. privacy and modelReleases may be null or absent, and then stay null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.adapter.LicensingPhotoStatus_ResponseAdapter
import com.ixnoto.core.graphql.type.adapter.PhotoPrivacy_ResponseAdapter
import com.apollographql.apollo3.api.json.JsonReader

abstract class PhotoLicensingAdapter : Adapter<LicensingPhotoBasic> {
    companion object {
        /**
         * The when branches 0 to 4 depend on these positions, so reordering the list means
         * renumbering the branches.
         */
        val responseNames = listOf("legacyId", "exclusiveUsage", "status", "privacy", "modelReleases")
        fun parse(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LicensingPhotoBasic {
            var legacyId: String? = null
            var exclusiveUsage: Boolean? = null
            var status: LicensingPhotoStatus? = null
            var privacy: PhotoPrivacy? = null
            var modelReleases: List<ModelRelease?>? = null
            while (true) {
                when (reader.selectName(this.responseNames)) {
                    0 -> {
                        legacyId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    }
                    1 -> {
                        exclusiveUsage = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                    }
                    2 -> {
                        status = LicensingPhotoStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    }
                    3 -> {
                        // The nullable wrapper accepts a JSON null for privacy and stores null
                        // instead of passing it to the enum adapter.
                        privacy = Adapters.nullable(PhotoPrivacy_ResponseAdapter).fromJson(reader, customScalarAdapters)
                    }
                    4 -> {
                        // A nullable list of nullable entries, each parsed by ModelReleaseAdapter.
                        // For example, [null, {legacyId, status}] yields a two-element list whose
                        // first entry is null.
                        modelReleases = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(ModelReleaseAdapter, false)))).fromJson(reader, customScalarAdapters)
                    }
                    else -> {
                        // Reached when selectName returns an index outside 0 to 4. A missing
                        // legacyId, exclusiveUsage or status throws at its !!.
                        return LicensingPhotoBasic(
                                legacyId = legacyId!!,
                                exclusiveUsage = exclusiveUsage!!,
                                status = status!!,
                                privacy = privacy,
                                modelReleases = modelReleases)
                    }
                }
            }
        }
    }
}
