/*
 * Sends the ExploreSettings query for one client type and parses what getExploreSettings returns,
 * selecting code and name, into ExploreSettingsData through GetExploreSettingsAdapter.
 */
package app.graphql.operations

import app.graphql.adapter.GetExploreSettingsAdapter
import com.ixnoto.core.graphql.type.ExploreSettingTypeEnum
import com.ixnoto.core.graphql.type.adapter.ExploreSettingTypeEnum_ResponseAdapter
import com.apollographql.apollo3.api.Query
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField

data class ExploreSettingsQuery(
    val clientType: ExploreSettingTypeEnum,
) : Query<ExploreSettingsData> {
    override fun name(): String = "ExploreSettings"

    override fun id(): String = "a2a15ee07d9b2f265445231c6e9a018b1d3cfaac20e5a9fb947a7671ecec433a"

    override fun document(): String =
        "query ExploreSettings(\$clientType: ExploreSettingTypeEnum!) { getExploreSettings(type: \$clientType) { code name } }"

    override fun adapter(): Adapter<ExploreSettingsData> = Adapters.obj(GetExploreSettingsAdapter, false)

    /**
     * clientType is a non-null enum that matches ExploreSettingTypeEnum!, so it is written on
     * every call without a presence check. The enum's response adapter also writes the value into
     * the variables JSON.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name("clientType")
        ExploreSettingTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, clientType)
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Query.type).build()
}
