/*
 * Converts an AccessToken to and from JSON through two companion functions. readAccessToken
 * collects each named field into a nullable local and builds the object once the loop ends.
 * writeAccessToken emits the same five names in list order. Both work inside an object the caller
 * has already opened. Every field goes through the string or int adapter in Adapters.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import app.graphql.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class AccessTokenAdapter : Adapter<AccessToken> {
  companion object {
    /**
     * A name's position in this list is its branch number in readAccessToken's when, so reordering
     * the list means renumbering those branches.
     */
    val RESPONSE_NAMES: List<String> =
        listOf("accessToken", "expiresIn", "refreshToken", "scope", "tokenType")
    
    fun readAccessToken(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AccessToken {
      var accessToken: String? = null
      var expiresIn: Int? = null
      var refreshToken: String? = null
      var scope: String? = null
      var tokenType: String? = null
      // Keys are matched by name, so JSON key order doesn't matter. A repeated key overwrites the
      // earlier value, and any result other than 0 to 4 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> accessToken = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String?
          1 -> expiresIn =
              Adapters.IntAdapter.fromJson(reader, customScalarAdapters) as Int?
          2 -> refreshToken = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String?
          3 -> scope = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String?
          4 -> tokenType = Adapters.StringAdapter.fromJson(reader, customScalarAdapters) as String?
          else -> break
        }
      }
      
      // Each !! throws a NullPointerException if its key never appeared or was null, so all five
      // fields are required.
      return AccessToken(
          accessToken = accessToken!!,
          expiresIn = expiresIn!!,
          refreshToken = refreshToken!!,
          scope = scope!!,
          tokenType = tokenType!!)
    }
    
    fun  writeAccessToken(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: app.graphql.response.AccessToken
    ) {
      writer.name("accessToken")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
      writer.name("expiresIn")
      // This must stay on Adapters.IntAdapter to match how expiresIn is read.
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.expiresIn)
      writer.name("refreshToken")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
      writer.name("scope")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.scope)
      writer.name("tokenType")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.tokenType)
    }
  }
}
