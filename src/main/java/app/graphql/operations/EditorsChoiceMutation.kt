package app.graphql.operations

import app.graphql.adapter.EditorsChoiceAdapter
import com.ixnoto.core.graphql.type.adapter.EditorsChoiceInput_InputAdapter

/**
 * Mutation whose only variable is input; it returns just clientMutationId.
 */
data class EditorsChoiceMutation(val input: app.graphql.G_2) : u1.z_2 {
    override fun id(): String =
        "68d6181b835918455ae95656dced589ad09014681a84beab3cf5519244144b5d"

    override fun name(): String = "EditorsChoice"

    override fun b(): String =
        "mutation EditorsChoice(\$input: EditorsChoiceInput) { editorsChoice(input: \$input) { clientMutationId } }"

    override fun a(): P.e_2 = u1.c_2.c(EditorsChoiceAdapter, false)

    override fun c(
        writer: y1.e_2,
        customScalarAdapters: u1.n_2,
    ) {
        // input is optional in the query, so when it is not an F_2 the key is omitted instead of
        // being written as null.
        if (input is app.graphql.F_2) {
            writer.a0("input")
            u1.c_2.d(u1.c_2.b(u1.c_2.c(EditorsChoiceInput_InputAdapter, false))).B(writer, customScalarAdapters, input)
        }
    }
}
