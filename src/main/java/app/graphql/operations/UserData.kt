package app.graphql.operations

/**
 * Represents UserData object
 * @param user Represents UserInfo fragment
 */
data class UserData(
    val user: UserInfo?,
) : app.graphql.C_2 {
    /**
     * The printed name is "Data", not "UserData", keeping the format shared by the other operation
     * results.
     */
    override fun toString(): String = "Data(user=$user)"
}
