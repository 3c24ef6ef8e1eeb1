/*
 * Query response root holding a nullable myHomefeed result.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

data class MyHomefeedData(
  val myHomefeed: MyHomefeed?
) : Data {
  override fun toString(): String = "Data(myHomefeed=$myHomefeed)"
}
