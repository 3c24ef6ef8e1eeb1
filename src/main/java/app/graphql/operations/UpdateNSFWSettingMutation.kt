package app.graphql.operations

import app.graphql.adapter.UpdateUserSettingMutationAdapter
import app.graphql.F_2
import app.graphql.G_2
import app.graphql.c_2
import app.graphql.n_2
import app.graphql.z_2
import y1.e_2

/**
 * The only input is androidGear; if it is absent the mutation sends no variables at all.
 */
data class UpdateNSFWSettingMutation(
    val androidGear: G_2<Int?>
) : z_2 {
    override fun name(): String = "UpdateNSFWSetting"

    override fun id(): String = "372564197fb9851419d55003dc49e865132bb73df53db30579c0750cfd797b61"

    override fun b(): String =
            "mutation UpdateNSFWSetting(\$androidGear: Int) " +
            "{ updateUserSetting(input: { androidGear: \$androidGear } ) " +
            "{ userSetting { id } } }"

    override fun a() = c_2.c(UpdateUserSettingMutationAdapter, false)

    override fun c(writer: e_2, customScalarAdapters: n_2) {
        // Without a present value the key is left out, and the input object receives an unset
        // androidGear rather than null.
        if (this.androidGear is F_2) {
            writer.a0("androidGear")
            c_2.d(c_2.h).B(writer, customScalarAdapters, this.androidGear)
        }
    }
}
