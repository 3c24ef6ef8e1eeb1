package app.graphql.operations

data class MyStatsData(
    val myStats: MyStats2?,
) : app.graphql.C_2 {
    /**
     * Prints as Data, the GraphQL root name.
     */
    override fun toString(): String = "Data(myStats=$myStats)"
}
