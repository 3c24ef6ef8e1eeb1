package app.graphql.operations

import app.graphql.adapter.SelectedRecordByUserDataAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

/**
 * The query takes no variables, so every instance describes the same request; equality below
 * relies on that.
 */
class SelectedRecordByUserQuery : Query<SelectedRecordByUserData> {
    /**
     * Retrieve the adapter used to adapt data to a custom model or to serialize it back to json.
     */
    override fun adapter(): Adapter<SelectedRecordByUserData> = Adapters.obj(SelectedRecordByUserDataAdapter, false)

    /**
     * Returns a valid GraphQL document for this object.
     */
    override fun document(): String =
        "query SelectedRecordByUser { getSelectedRecordByUser { __typename ...GQLSelectedRecord } }  fragment GQLSelectedRecord on SelectedRecord { limit selectedCount type }"

    /**
     *  Serializes the variables of this operation (this query has none)
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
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

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
