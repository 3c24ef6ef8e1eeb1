package app.graphql.operations

import app.graphql.adapter.SelectedRecordByUserDataAdapter

/**
 * The query takes no variables, so every instance describes the same request; equality below
 * relies on that.
 */
class SelectedRecordByUserQuery : app.graphql.H_2 {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun a(): P.e_2<*> = u1.c_2.c(SelectedRecordByUserDataAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun b(): String =
        "query SelectedRecordByUser { getSelectedRecordByUser { __typename ...GQLSelectedRecord } }  fragment GQLSelectedRecord on SelectedRecord { limit selectedCount type }"

    /**
     *  Serializes the variables of this operation (this query has none)
     */
    override fun c(
        writer: y1.e_2,
        customScalarAdapters: u1.n_2,
    ) {
    }

    /**
     * The unique id used for this operation
     */
    override fun id(): String = "01893a466c69bdee4d0fa6395bae9faf4eb93129596258c37ed360e671fc23e2"

    /**
     * A human readable name for this operation
     */
    override fun name(): String = "SelectedRecordByUser"

    /**
     * Any two instances of this class count as equal, because the class holds no state that could
     * tell them apart.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    /**
     * The hash comes from the class alone, so it agrees with equals and is the same for every
     * instance.
     */
    override fun hashCode(): Int {
        return this::class.hashCode()
    }
}
