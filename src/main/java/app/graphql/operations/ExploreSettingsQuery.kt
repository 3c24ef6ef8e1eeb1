package app.graphql.operations

import app.graphql.adapter.GetExploreSettingsAdapter
import com.ixnoto.core.graphql.type.ExploreSettingTypeEnum
import com.ixnoto.core.graphql.type.adapter.ExploreSettingTypeEnum_ResponseAdapter
import app.graphql.H_2
import app.graphql.c_2
import app.graphql.n_2

/**
 * clientType is non-null, matching ExploreSettingTypeEnum! in the query, so it is always written.
 */
data class ExploreSettingsQuery(
    val clientType: ExploreSettingTypeEnum,
) : H_2 {
    override fun name(): String = "ExploreSettings"

    override fun id(): String = "a2a15ee07d9b2f265445231c6e9a018b1d3cfaac20e5a9fb947a7671ecec433a"

    override fun b(): String =
        "query ExploreSettings(\$clientType: ExploreSettingTypeEnum!) { getExploreSettings(type: \$clientType) { code name } }"

    override fun a(): P.e_2 = c_2.c(GetExploreSettingsAdapter, false)

    override fun c(writer: y1.e_2, customScalarAdapters: n_2) {
        writer.a0("clientType")
        // The enum goes through its response adapter. No optional wrapper is used, because the
        // value can never be absent.
        ExploreSettingTypeEnum_ResponseAdapter.toJson(writer, customScalarAdapters, clientType)
    }
}
