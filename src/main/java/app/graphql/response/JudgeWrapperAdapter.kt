/*
 * Decodes a JudgeList by reading its __typename and then passing the same JSON object to
 * JudgeAdapter for the remaining fields. Writing works the same way: it emits __typename, then
 * JudgeAdapter's fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object JudgeWrapperAdapter : Adapter<JudgeList> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JudgeList {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind moves the reader back to the start of the current object, so readJudge sees every
        // key and not just those after __typename.
        reader.rewind()
        val judgeData = JudgeAdapter.readJudge(reader, customScalarAdapters)
        // typename!! throws NullPointerException when __typename was absent.
        return JudgeList(
            typename!!,
            judgeData
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: JudgeList) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        JudgeAdapter.writeJudge(writer, customScalarAdapters, value.judge)
    }
}
