/*
 * Holds a quest judge's profile as fragment data with value equality over all six fields; every
 * field except judgeNotIn500px may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

class QuestJudgeData(
    val judge: Judge?,
    val judgeBio: String?,
    val judgeNotIn500px: Boolean,
    val judgeAvatar: String?,
    val judgeName: String?,
    val personalUrl: String?
) : ResponseData {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestJudgeData) return false

        if (judge != other.judge) return false
        if (judgeBio != other.judgeBio) return false
        if (judgeNotIn500px != other.judgeNotIn500px) return false
        if (judgeAvatar != other.judgeAvatar) return false
        if (judgeName != other.judgeName) return false
        if (personalUrl != other.personalUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // On a nullable receiver, hashCode returns 0 for null, so missing fields add 0 before the
        // next multiply by 31; with all five nullable fields null and judgeNotIn500px false (hash
        // 1237), the result is 31³ × 1237 = 36851467.
        var result = judge.hashCode()
        result = 31 * result + judgeBio.hashCode()
        result = 31 * result + judgeNotIn500px.hashCode()
        result = 31 * result + judgeAvatar.hashCode()
        result = 31 * result + judgeName.hashCode()
        result = 31 * result + personalUrl.hashCode()
        return result
    }

    override fun toString(): String =
        "GQLQuestJudge(" +
        "judge=$judge, " +
        "judgeBio=$judgeBio, " +
        "judgeNotIn500px=$judgeNotIn500px, " +
        "judgeAvatar=$judgeAvatar, " +
        "judgeName=$judgeName, " +
        "personalUrl=$personalUrl" + ")"
}
