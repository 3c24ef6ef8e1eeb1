/*
 * Builds a CreatePhotoPayload from JSON through a static reader on an abstract adapter class, with
 * no matching writer. readKeywordUpload loops over three names and passes each nested object to
 * its own adapter.
 */
package app.graphql.response

import app.graphql.Adapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

abstract class KeywordUploadAdapter : Adapter<CreatePhotoPayload> {
    companion object {
        val RESPONSE_NAMES = listOf("keywordKey", "directUpload", "photo")
        fun readKeywordUpload(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatePhotoPayload {
            var keywordKey: String? = null
            var directUpload: DirectUpload2? = null
            var photo: Photo4? = null

            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> keywordKey = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // TypenameNodeAdapter reads __typename and then rewinds to read the direct
                    // upload fields.
                    1 -> directUpload = Adapters.nullable(Adapters.obj(TypenameNodeAdapter, writeTypename = true)).fromJson(reader, customScalarAdapters)
                    2 -> photo = Adapters.nullable(Adapters.obj(LegacyIdAdapter, writeTypename = false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // No field is required, and any key that never appears leaves its field null.
            return CreatePhotoPayload(keywordKey = keywordKey, directUpload = directUpload, photo = photo)
        }
    }
}
