package app.graphql.operations

data class TemporaryCodeData(
  val temporaryCode: String?
) : app.graphql.C_2 {
  /**
   * The label keeps the server field name getTemporaryCode although the property is temporaryCode.
   */
  override fun toString(): String = "Data(getTemporaryCode=$temporaryCode)"
}
