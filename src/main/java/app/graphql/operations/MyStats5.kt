package app.graphql.operations

/**
 * Both the highlight list and its entries are nullable.
 */
data class MyStats5(
    val highlights: List<Highlight?>?,
) {
    // Printed under the schema's field name.
    override fun toString(): String = "MyStats(highlights=$highlights)"
}
