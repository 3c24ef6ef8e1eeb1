package app.graphql.operations

import app.graphql.adapter.UneditorsChoiceAdapter
import com.ixnoto.core.graphql.type.UneditorsChoiceInput
import com.ixnoto.core.graphql.type.adapter.UneditorsChoiceInput_InputAdapter

/**
 * input is wrapped in G_2, so "not sent" stays separate from an explicit null value.
 */
data class UneditorsChoiceMutation (
    val input: app.graphql.G_2<UneditorsChoiceInput?>
    
): u1.z_2<app.graphql.C_2> {
    override fun name(): String = "UneditorsChoice"

    /**
     * The id is a fixed hash string paired with the query text in b(). If the text changes, this
     * pairing has to be kept in step.
     */
    override fun id(): String = "16e27a32fe44fb70fd8706bb178a8a7d0321d60e33cafba741bfc4e92fcb58c0"

    /**
     * The input variable is nullable in the query text, so leaving it out of the variables is
     * valid.
     */
    override fun b(): String = "mutation UneditorsChoice(\$input: UneditorsChoiceInput) { uneditorsChoice(input: \$input) { clientMutationId } }"

    override fun a(): P.e_2<app.graphql.C_2> = u1.c_2.c(UneditorsChoiceAdapter, false)

    override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
        // the variable is written only when a value is present
        if (input is app.graphql.F_2) {
            writer.a0("input")
            
// The adapter chain accepts a null inside the present wrapper, so an explicit null is sent as
// such.
u1.c_2.d(u1.c_2.b(u1.c_2.c(UneditorsChoiceInput_InputAdapter, false))).B(writer, customScalarAdapters, input)
        }
        }
}
