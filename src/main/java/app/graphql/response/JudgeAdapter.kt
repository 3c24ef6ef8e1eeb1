package app.graphql.response

sealed class JudgeAdapter : u1.a_2<QuestJudgeData> {
    companion object {
        /**
         * Index positions here must match the when branches in readJudge; reordering breaks the
         * mapping.
         */
        val JUDGE_FIELDS = listOf("judge", "judgeBio", "judgeNotIn500px", "judgeAvatar", "judgeName", "personalUrl")
        fun readJudge(reader: y1.d_2, customScalarAdapters: u1.n_2): QuestJudgeData {
            var judge: Judge? = null
            var judgeBio: String? = null
            var judgeNotIn500px: Boolean? = null
            var judgeAvatar: String? = null
            var judgeName: String? = null
            var personalUrl: String? = null
            while (true) {
                when (reader.O(JUDGE_FIELDS)) {
                    // judge is read as a nullable nested object, using ContentPairAdapter with its
                    // boolean flag set true.
                    0 -> judge = u1.c_2.b(u1.c_2.c(ContentPairAdapter, true)).fromJson(reader, customScalarAdapters)
                    1 -> judgeBio = u1.c_2.f.fromJson(reader, customScalarAdapters)
                    2 -> judgeNotIn500px = u1.c_2.d.fromJson(reader, customScalarAdapters)
                    3 -> judgeAvatar = u1.c_2.f.fromJson(reader, customScalarAdapters)
                    4 -> judgeName = u1.c_2.f.fromJson(reader, customScalarAdapters)
                    5 -> personalUrl = u1.c_2.f.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            return QuestJudgeData(
                judge = judge,
                judgeBio = judgeBio,
                judgeNotIn500px = judgeNotIn500px!!,
                judgeAvatar = judgeAvatar,
                judgeName = judgeName,
                personalUrl = personalUrl
            )
        }
    }
}
