package app.graphql.operations

import app.graphql.adapter.UpdateModelReleasesAdapter
import com.ixnoto.core.graphql.type.UpdateModelReleasesInput
import com.ixnoto.core.graphql.type.adapter.UpdateModelReleasesInput_InputAdapter

data class UpdateModelReleaseMutation(val input: app.graphql.G_2<UpdateModelReleasesInput?>) : u1.z_2 {

  override fun b(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
    // Absent input is omitted entirely; a present null is still written, since the adapter accepts
    // nullable input.
    if (input is app.graphql.F_2<*>) {
      writer.a0("input").apply {
          // The input adapter is wrapped for nullability and then for the optional wrapper,
          // matching the nullable input type.
          u1.c_2.d(u1.c_2.b(u1.c_2.c(UpdateModelReleasesInput_InputAdapter, false))).B(writer, customScalarAdapters, this@UpdateModelReleaseMutation.input) }
    }
  }

  override fun a(): P.e_2<*> = u1.c_2.c(UpdateModelReleasesAdapter,false)

  companion object {
    val OPERATION_ID = "265b73eff8769358e99608aeca383276b2c4f27bb4d7eb838e97a2464253dec2"

    // The mutation selects no subfields, so the result is a scalar.
    val OPERATION_DOCUMENT = "mutation UpdateModelReleaseMutation(\$input: UpdateModelReleasesInput) { updateModelReleases(input: \$input) }"

    val OPERATION_NAME = "UpdateModelReleaseMutation"
  }
}
