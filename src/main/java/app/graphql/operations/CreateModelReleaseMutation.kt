/*
 * Describes one GraphQL mutation that creates a model release for a given filename, for use with
 * the Apollo runtime. The runtime reads the id, name and document from the companion constants,
 * writes the single filename variable through serializeVariables, and parses the reply through the
 * adapter into CreateModelReleaseData. Equality, hash and text form rest on filename alone.
 */
package app.graphql.operations

import app.graphql.adapter.CreateModelReleaseDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField

public class CreateModelReleaseMutation(
  public val filename: String
) : Mutation<CreateModelReleaseData> {
  public override fun id(): String = OPERATION_ID

  public override fun name(): String = OPERATION_NAME

  public override fun document(): String = OPERATION_DOCUMENT

  /**
   * Emits only the name and value of filename, with no beginObject here, so it must be called
   * while an object is already open on the writer; filename is required (String!) and is written
   * as a JSON string.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    writer.name("filename")
    StringAdapter.toJson(writer, customScalarAdapters, filename)
  }

  public override fun adapter(): Adapter<CreateModelReleaseData> = CreateModelReleaseDataAdapter.obj()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreateModelReleaseMutation) return false

    if (filename != other.filename) return false

    return true
  }

  public override fun hashCode(): Int = filename.hashCode()

  public override fun toString(): String =
      StringBuilder("CreateModelReleaseMutation(filename=").append(filename).append(')').toString()

  public companion object {
    public val OPERATION_ID: String =
        "87bdc69b02b34523cfa3fed018493fcb64c9938dcea992b9f886b517434ceeab"

    // The payload selection asks for directUpload (fields and url) and modelRelease (download
    // link, filename, ids and type), each through a named fragment appended after the operation
    // text.
    public val OPERATION_DOCUMENT: String =
        "mutation CreateModelReleaseMutation(\$filename: String!) { createModelRelease(input: { filename: \$filename } ) { __typename ...GQLCreateModelReleasePayload } }" +
        "  fragment GQLDirectUpload on MediaDirectUpload { fields url }" +
        "  fragment GQLPhotoRelease on LicensingRelease { downloadLink filename id legacyId type }" +
        "  fragment GQLCreateModelReleasePayload on CreateModelReleasePayload { directUpload { __typename ...GQLDirectUpload } modelRelease { __typename ...GQLPhotoRelease } }"

    public val OPERATION_NAME: String = "CreateModelReleaseMutation"
  }

  /**
   * Root of the compiled selection: a field named data of the schema's Mutation type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", com.ixnoto.core.graphql.type.Mutation.type).build()
}
