/*
 * Holds an aggregate type name and a nullable list of aggregates.
 */
package app.graphql.operations

data class AggregateRes(
    val aggregateType: String,
    val aggregates: List<Aggregate?>?,
)
