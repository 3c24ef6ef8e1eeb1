/*
 * Reads and writes AiKeyWordsData: a required photoId string plus a required keywords object
 * handled by KeywordsAdapter, imported under the alias EdgeNodeAdapter5. Both helpers work inside
 * an object the caller has already opened.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.nullable
import app.graphql.response.KeywordsAdapter as EdgeNodeAdapter5

abstract class PhotoKeywordsAdapter(): Adapter<AiKeyWordsData> {
    companion object {
        val RESPONSE_NAMES = listOf(
            "photoId",
            "keywords"
        )
        
        /**
         * Both fields are required, so the !! calls throw NullPointerException when the object
         * ends without photoId or keywords. The keywords object passes through Adapters.obj with
         * the same arguments used in writePhotoKeywords, keeping reading and writing symmetric.
         */
        fun readPhotoKeywords(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AiKeyWordsData {
            var photoId: String? = null
            var keywords: Keywords? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> photoId = Adapters.stringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> keywords = Adapters.obj(EdgeNodeAdapter5, true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return AiKeyWordsData(
                photoId = photoId!!,
                keywords = keywords!!
            )
        }

        fun writePhotoKeywords(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AiKeyWordsData) {
            writer.name("photoId")
            Adapters.stringAdapter.toJson(writer, customScalarAdapters, value.photoId)
            writer.name("keywords")
            Adapters.obj(EdgeNodeAdapter5, true).toJson(writer, customScalarAdapters, value.keywords)
        }
    }
}
