package app.graphql.operations

import app.graphql.adapter.MeQueryAdapter
import app.graphql.Adapter
import app.graphql.CustomScalarAdapters
import app.graphql.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CurrentUserLicensingQuery : Query<CurrentUserLicensingData>  {
    override fun adapter(): Adapter<CurrentUserLicensingData> = MeQueryAdapter.obj()

    override fun document(): String = "query CurrentUserLicensing { me { licensing { autoLicensingSetting } } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * The class has no state, so any two instances are equal; the class comparison excludes
     * subclasses.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == CurrentUserLicensingQuery::class.java

    /**
     * Kept consistent with equals: every instance hashes the same.
     */
    override fun hashCode(): Int = CurrentUserLicensingQuery::class.hashCode()

    override fun id(): String = "837bda44e6568cc86c739935af2cb74ff73bdd9608dadf072d85fa2b307132c0"

    override fun name(): String = "CurrentUserLicensing"
}
