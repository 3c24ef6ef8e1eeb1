/*
 * Read the HTTP status, error body and error code from Retrofit HttpExceptions and
 * GraphQLExceptions, and give -1 or "" for every other throwable.
 */
package app.network

import app.graphql.operations.GraphQLException
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import retrofit2.HttpException
import java.io.IOException

/** The HTTP status of a failed REST or GraphQL request; -1 when there is none. */
fun Throwable.getHttpStatusCode(): Int = when (this) {
    is HttpException -> response()?.code() ?: -1
    // The top-level extension status wins over the nested response status.
    is GraphQLException -> errorExtensions.status ?: errorExtensions.response?.status ?: -1
    else -> -1
}

/** The error body of a failed REST request, or the error text of a GraphQL one; "" when there is none. */
fun Throwable.getErrorMessage(): String = when (this) {
    is HttpException -> try {
        // string() consumes the body stream; a failure while reading gives "".
        response()?.errorBody()?.string() ?: ""
    } catch (e: IOException) {
        ""
    }
    is GraphQLException -> errorExtensions.response?.body?.error ?: ""
    else -> ""
}

/** The server's "error_code" of a failed request; "" when there is none. */
fun Throwable.getErrorCode(): String = when (this) {
    is HttpException -> {
        // The error body is a flat JSON object of strings; an empty body gives null.
        val errors: Map<String, String>? = try {
            // A nested object or array in the body fails to parse as a map of strings and ends as
            // "".
            Gson().fromJson(getErrorMessage(), object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: JsonParseException) {
            null
        }
        // For example, a body of {"error_code":"some_code","message":"x"} gives "some_code", and a
        // body without that key gives "".
        errors?.get("error_code") ?: ""
    }
    is GraphQLException -> errorExtensions.response?.body?.errorCode ?: ""
    else -> ""
}
