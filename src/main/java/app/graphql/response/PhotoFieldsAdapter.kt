/*
 * Reads and writes a GQLAiQualityData, imported as AiQualityData2, made of a photoId string plus
 * seven nested objects, each handled by its own object adapter. readFields collects the keys in
 * any order and then requires all eight, while writeFields emits them in the fixed list order.
 * Neither function opens or closes the enclosing JSON object, so the caller must do that around
 * them.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.Adapters.obj
import app.graphql.response.GQLAiQualityData as AiQualityData2

sealed class PhotoFieldsAdapter : Adapter<AiQualityData2> {
    companion object {
        /**
         * These indexes choose the when branches in readFields, so reordering names without
         * reordering the branches would put values into the wrong variables; for example, "nsfw"
         * is index 4 and is read by AiDataAdapter3.
         */
        private val RESPONSE_NAMES = listOf(
            "photoId",
            "aiVcgQuality",
            "copyright",
            "keywords",
            "nsfw",
            "qualityTier",
            "title",
            "human",
        )

        internal fun readFields(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AiQualityData2 {
            var photoId: String? = null
            var aiVcgQuality: AiVcgQuality? = null
            var copyright: Copyright? = null
            var keywords: Keywords2? = null
            var nsfw: Nsfw? = null
            var qualityTier: QualityTier? = null
            var title: TitleWithAiData? = null
            var human: Human? = null
            // Each nested object goes through its adapter wrapped by obj(true) as a buffered
            // object adapter, and the loop stops once selectName returns no listed index.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> photoId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> aiVcgQuality = AiDataAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    2 -> copyright = AiDataWrapperAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    3 -> keywords = PhotoNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    4 -> nsfw = AiDataAdapter3.obj(true).fromJson(reader, customScalarAdapters)
                    5 -> qualityTier = AiDataResultAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    6 -> title = AiDataResponseAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    7 -> human = AiDataAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // Every field is forced with !!, so a single missing key, such as "human", throws
            // NullPointerException and no partial value is returned.
            return AiQualityData2(
                photoId!!,
                aiVcgQuality!!,
                copyright!!,
                keywords!!,
                nsfw!!,
                qualityTier!!,
                title!!,
                human!!
            )
        }

        /**
         * Unlike readFields, this function is public. It writes each of the eight keys, then its
         * value, through the same adapter that reads that field.
         */
        fun writeFields(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AiQualityData2) {
            writer.name("photoId")
            StringAdapter.toJson(writer, customScalarAdapters, value.photoId)
            writer.name("aiVcgQuality")
            AiDataAdapter.obj(true).toJson(writer, customScalarAdapters, value.aiVcgQuality)
            writer.name("copyright")
            AiDataWrapperAdapter.obj(true).toJson(writer, customScalarAdapters, value.copyright)
            writer.name("keywords")
            PhotoNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.keywords)
            writer.name("nsfw")
            AiDataAdapter3.obj(true).toJson(writer, customScalarAdapters, value.nsfw)
            writer.name("qualityTier")
            AiDataResultAdapter.obj(true).toJson(writer, customScalarAdapters, value.qualityTier)
            writer.name("title")
            AiDataResponseAdapter.obj(true).toJson(writer, customScalarAdapters, value.title)
            writer.name("human")
            AiDataAdapter2.obj(true).toJson(writer, customScalarAdapters, value.human)
        }
    }
}
