/*
 * Reads and writes a quest judge's details as QuestJudgeData. readJudge fills one local per field
 * as names arrive, reading the nested judge object through ContentPairAdapter, and then builds the
 * value. writeJudge emits the same six names in list order. Only judgeNotIn500px is required, and
 * every other field stays null when its name never appears.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter

sealed class JudgeAdapter : Adapter<QuestJudgeData> {
    companion object {
        /**
         * Each name's position in this list is the when branch that reads it, so reordering the
         * list without also reordering the branches would send values into the wrong fields.
         */
        val JUDGE_FIELDS = listOf("judge", "judgeBio", "judgeNotIn500px", "judgeAvatar", "judgeName", "personalUrl")
        fun readJudge(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QuestJudgeData {
            var judge: Judge? = null
            var judgeBio: String? = null
            var judgeNotIn500px: Boolean? = null
            var judgeAvatar: String? = null
            var judgeName: String? = null
            var personalUrl: String? = null
            while (true) {
                when (reader.selectName(JUDGE_FIELDS)) {
                    0 -> judge = Adapters.nullable(Adapters.obj(ContentPairAdapter, true)).fromJson(reader, customScalarAdapters)
                    1 -> judgeBio = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> judgeNotIn500px = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
                    3 -> judgeAvatar = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> judgeName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> personalUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // judgeNotIn500px!! throws when that field never appeared, so an object holding only a
            // judgeName fails here instead of getting a default.
            return QuestJudgeData(
                judge = judge,
                judgeBio = judgeBio,
                judgeNotIn500px = judgeNotIn500px!!,
                judgeAvatar = judgeAvatar,
                judgeName = judgeName,
                personalUrl = personalUrl
            )
        }

        /**
         * Every name is written even when its value is null, in JUDGE_FIELDS order, so the output
         * has the same shape that readJudge accepts.
         */
        fun writeJudge(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QuestJudgeData) {
            writer.name("judge")
            Adapters.nullable(Adapters.obj(ContentPairAdapter, true)).toJson(writer, customScalarAdapters, value.judge)
            writer.name("judgeBio")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.judgeBio)
            writer.name("judgeNotIn500px")
            Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.judgeNotIn500px)
            writer.name("judgeAvatar")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.judgeAvatar)
            writer.name("judgeName")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.judgeName)
            writer.name("personalUrl")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.personalUrl)
        }
    }
}
