/*
 * Describes a query with no variables that reads the current user's auto-licensing setting and
 * decodes the response with MeQueryAdapter into MeData3.
 */
package app.graphql.operations

import app.graphql.adapter.MeQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField

class CurrentUserLicensingQuery : Query<MeData3>  {
    override fun adapter(): Adapter<MeData3> = MeQueryAdapter.obj()

    override fun document(): String = "query CurrentUserLicensing { me { licensing { autoLicensingSetting } } }"

    /**
     * Writes nothing because the document declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * Every instance is equal to every other, since the query holds no state. hashCode returns one
     * class-based value so that it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean = other != null && other.javaClass == CurrentUserLicensingQuery::class.java

    override fun hashCode(): Int = CurrentUserLicensingQuery::class.hashCode()

    override fun id(): String = "837bda44e6568cc86c739935af2cb74ff73bdd9608dadf072d85fa2b307132c0"

    override fun name(): String = "CurrentUserLicensing"

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
