package app.graphql.operations

import app.graphql.Data

data class MeData2(
  val me: MeUser?
) : Data {
  /**
   * Printed as "Data"; me may be null, and then it prints as null.
   */
  override fun toString(): String = "Data(me=$me)"
}
