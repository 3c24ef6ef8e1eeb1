/*
 * Root query data holding a nullable userByUsername result. Equality compares it, hashCode returns
 * 0 when it is null, and toString prints it under a Data label.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

class UserByUsernameData(
    val userByUsername: UserByUsername?,
) : Query.Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserByUsernameData) return false
        val otherData = other
        if (userByUsername != otherData.userByUsername) return false
        return true
    }

    override fun hashCode(): Int = userByUsername?.hashCode() ?: 0

    override fun toString(): String = "Data(userByUsername=$userByUsername)"
}
