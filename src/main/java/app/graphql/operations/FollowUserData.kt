/*
 * Holds the decoded followUser field of a mutation result, compared and hashed by that one
 * nullable value; a null value hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

class FollowUserData(
        val followUser: FollowUserInput?
) : Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowUserData) return false

        if (followUser != other.followUser) return false

        return true
    }

    override fun hashCode(): Int {
        return followUser.hashCode()
    }

    override fun toString(): String {
        return "Data(followUser=$followUser)"
    }
}
