package app.graphql.operations

import app.graphql.adapter.UpdateUserSettingMutationAdapter2
import app.graphql.F_2
import app.graphql.G_2
import app.graphql.c_2
import app.graphql.n_2
import app.graphql.z_2

/**
 * Leaving offline absent sends no value, so the input object sets offline to an unbound variable.
 */
data class UpdateOfflineSettingMutation(
    val offline: G_2,
) : z_2 {
    override fun name(): String = "UpdateOfflineSetting"

    override fun id(): String = "f1cf02b7f193419ef8aa36a4656e9084af5671a3c98a9494dce9bb9572c6c2e3"

    override fun b(): String =
        "mutation UpdateOfflineSetting(\$offline: Boolean) { updateUserSetting(input: { offline: \$offline } ) { userSetting { offline } } }"

    /**
     * The result contains only userSetting.offline.
     */
    override fun a(): P.e_2 = c_2.c(UpdateUserSettingMutationAdapter2, false)

    override fun c(writer: y1.e_2, customScalarAdapters: n_2) {
        if (offline is F_2) {
            writer.a0("offline")
            c_2.d(c_2.i).B(writer, customScalarAdapters, offline)
        }
    }
}
