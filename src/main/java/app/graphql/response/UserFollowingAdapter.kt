package app.graphql.response

import app.graphql.a_2
import app.graphql.c_2
import app.graphql.n_2
import y1.d_2
import y1.e_2

object UserFollowingAdapter : a_2<Creator> {

    /**
     * Reads __typename first, then rewinds so UserDetailsAdapter reads the same object again from
     * the start.
     */
    override fun fromJson(reader: d_2, customScalarAdapters: n_2): Creator {
        var typename: String? = null
        var user: UserDetails? = null

        loop@ while (true) {
            when (reader.O(RESPONSE_NAMES)) {
                0 -> typename = c_2.a.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // Rewind so the fragment fields are read from the same object
        reader.g()

        user = UserDetailsAdapter.readUser(reader, customScalarAdapters)

        // Throws if __typename never appeared, since the loop leaves it null.
        return Creator(typename = typename!!, user = user)
    }

    override fun toJson(writer: e_2, customScalarAdapters: n_2, value: Creator) {
        writer.a0("__typename")
        c_2.a.toJson(writer, customScalarAdapters, value.typename)

        // User fields are written flat into the current object, after __typename, mirroring how
        // fromJson reads them.
        UserDetailsAdapter.writeUser(writer, customScalarAdapters, value.user)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
