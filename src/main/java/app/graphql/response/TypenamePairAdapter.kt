package app.graphql.response

object TypenamePairAdapter : u1.a_2<UserNode> {
    val TYPENAME_FIELDS = listOf("__typename")

    override fun fromJson(reader: y1.d_2, customScalarAdapters: u1.n_2): UserNode {
        var typename: String? = null
        while (true) {
            when (reader.O(TYPENAME_FIELDS)) {
                0 -> typename = u1.c_2.a.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // each fragment adapter reads the object from its start
        reader.g()
        val userBasic = UserBasicAdapter.readUserBasic(reader, customScalarAdapters)
        // Second rewind is needed so FollowedByAdapter also sees every key from the start.
        reader.g()
        val userFollowers = FollowedByAdapter.readFollowedBy(reader, customScalarAdapters)
        return UserNode(
            typename = typename!!,
            userBasic = userBasic,
            userFollowers = userFollowers
        )
    }

    override fun toJson(writer: y1.e_2, customScalarAdapters: u1.n_2, value: UserNode) {
        writer.a0("__typename")
        u1.c_2.a.toJson(writer, customScalarAdapters, value.typename)
        // These property reads only evaluate the field lists; the write calls below emit the keys.
        UserBasicAdapter.USER_BASIC_FIELDS
        UserBasicAdapter.writeUserBasic(writer, customScalarAdapters, value.userBasic)
        FollowedByAdapter.FOLLOWED_BY_RESPONSE_NAMES
        FollowedByAdapter.writeFollowedBy(writer, customScalarAdapters, value.userFollowers)
    }
}
