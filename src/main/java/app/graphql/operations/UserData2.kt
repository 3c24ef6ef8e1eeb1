package app.graphql.operations

data class UserData2(
    val user: UserData3?,
) : app.graphql.C_2 {
    /**
     * Prints as Data; user is null when not found.
     */
    override fun toString(): String = "Data(user=$user)"
}
