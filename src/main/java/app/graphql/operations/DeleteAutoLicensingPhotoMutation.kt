package app.graphql.operations

import app.graphql.adapter.CancelAutoLicensingPhotoAdapter

/**
 * Mutation that cancels auto-licensing for one photo, identified by its legacy ID; the response
 * carries only the new status.
 */
public class DeleteAutoLicensingPhotoMutation(
  public val legacyId: String,
) : u1.z_2<DeleteAutoLicensingPhotoMutationData> {
  public override fun id(): String = "36cd48820e7f7bc097edc3c71e967f1b244b13ef4ab92d7256cb37d5c3f0e4b8"

  public override fun b(): String = "mutation DeleteAutoLicensingPhoto(\$legacyId: ID!) { cancelAutoLicensingPhoto(input: { legacyId: \$legacyId } ) { autoLicensingPhoto { status } } }"

  public override fun name(): String = "DeleteAutoLicensingPhoto"

  public override fun c(writer: y1.e_2, customScalarAdapters: u1.n_2) {
      writer.a0("legacyId")
      // legacyId is written unconditionally because the document declares it as ID!.
      u1.c_2.a.toJson(writer, customScalarAdapters, legacyId)
  }

  public override fun a(): P.e_2<DeleteAutoLicensingPhotoMutationData> = u1.c_2.c(CancelAutoLicensingPhotoAdapter, false)

  public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is DeleteAutoLicensingPhotoMutation) return false
      if(legacyId != other.legacyId) return false
      return true
  }
  public override fun hashCode(): Int {
      return legacyId.hashCode()
  }
  public override fun toString(): String {
      return "DeleteAutoLicensingPhotoMutation(legacyId=${legacyId})"
  }
}
