package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

/**
 * Adapter for UserAvatar: reads __typename, then rewinds so QuestAdapter can read its fragment
 * from the object's start.
 */
object UserAvatarAdapter : a_2<UserAvatar> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: d_2, customScalarAdapters: n_2): UserAvatar {
        var typeName: String? = null
        loop@ while (true) {
            // Only index 0 is known, and any other result ends the loop and leaves the rest to the
            // fragment.
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typeName = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // go back to the start of the object so the fragment reads its own fields
        reader.g()
        val gQLQuestTopic = QuestAdapter.read(reader, customScalarAdapters)
        // The !! turns a missing __typename into an exception.
        return UserAvatar(
                typeName = typeName!!,
                gQLQuestTopic = gQLQuestTopic
        )
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: UserAvatar) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typeName)
        QuestAdapter.write(writer, customScalarAdapters, value.gQLQuestTopic)
    }
}
