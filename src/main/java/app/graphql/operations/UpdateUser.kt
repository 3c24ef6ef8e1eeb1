/*
 * Wraps the nullable user details of an update-user result and compares, hashes and prints by that
 * single value.
 */
package app.graphql.operations

class UpdateUser(
        val user: UserDetails?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUser) return false

        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        return user.hashCode()
    }

    override fun toString(): String {
        return "UpdateUser(user=$user)"
    }
}
