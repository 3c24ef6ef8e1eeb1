package app.graphql.operations

data class UnlikeResourceData(
    val unlikeResource: UnlikeResource?,
) : app.graphql.C_2 {
    /**
     * Prints as Data, the GraphQL root name.
     */
    override fun toString(): String = "Data(unlikeResource=$unlikeResource)"
}
