/*
 * Adds the common headers to each request, sends it, and writes a one-line summary of the response
 * to the crash log. For GraphQL calls the summary also carries the operation name and, for most
 * operations, its variables. These are read from the JSON body, or from the query string when
 * there is no body. An unauthorized GraphQL response other than AccessToken is reported and logs
 * the user out, and any 401 or 404 is reported. Every failure is recorded and rethrown as an
 * IOException.
 */
package com.ixnoto.core.rest

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParser
import java.io.IOException
import network.ResponseChecks
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs every service call to the server
 */
class RestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response
        val sb: StringBuilder
        val path: String
        try {
            response = chain.proceed(RestUtils.decorateRequest(chain.request()))
            path = response.request.url.encodedPath
            sb = StringBuilder("RestManager.intercept(code=${response.code}, " +
                    "message=${response.message}): $path")
        } catch (ex: Exception) {
            // reportFailure never returns, so response, path and sb are always set past this
            // block.
            reportFailure(ex)
        }
        if (path == "/graphql") {
            var operationName: String? = ""
            var variables: String? = ""
            try {
                try {
                    // The request is taken from the response, so its headers include those added
                    // by decorateRequest.
                    val request = response.request.newBuilder().build()
                    val copy = Buffer()
                    val requestBody = request.body
                    if (requestBody == null) {
                        operationName = request.url.queryParameter("operationName")
                        variables = request.url.queryParameter("variables")
                    } else {
                        // A body that is not a JSON object throws outside the IOException catch
                        // and so ends in reportFailure.
                        requestBody.writeTo(copy)
                        val payload = JsonParser.parseString(copy.readUtf8()).asJsonObject
                        // A JSON body lacking operationName or variables leaves that value null.
                        operationName = payload.get("operationName")?.asString
                        variables = payload.get("variables")?.toString()
                    }
                } catch (e: IOException) {
                }

                sb.append(" operationName=$operationName")
                // Variables are left out when null and for AccessToken, ChangeUserPassword and
                // RefreshAccessToken.
                if (variables != null &&
                        operationName != "AccessToken" &&
                        operationName != "ChangeUserPassword" &&
                        operationName != "RefreshAccessToken") {
                    sb.append(" variables=$variables")
                }
                // A failed AccessToken call is reported nowhere here and does not log the user
                // out.
                if (ResponseChecks.isUnauthorized(response) &&
                        (operationName != "AccessToken")) {
                    reportUnauthorized(response)
                    RestUtils.logUserLoggedOut()
                }
            } catch (ex: Exception) {
                reportFailure(ex)

            }
        }

        try {
            val log = sb.toString()
            FirebaseCrashlytics.getInstance().log(log)
            // These checks apply to every path; a 401 is reported here but does not log out.
            if (response.code == 401) {
                reportUnauthorized(response)
            } else if (response.code == 404) {
                reportNotFound(response.request.url.toString())
            }
            return response
        } catch (ex: Exception) {
            reportFailure(ex)
        }
    }

    @Throws(IOException::class)
    private fun reportFailure(ex: Exception): Nothing {
        FirebaseCrashlytics.getInstance().recordException(ex)
        // forward exception to app:
        throw IOException(ex)
    }

    companion object {
        fun reportUnauthorized(response: Response) {
            val message = "Server returned 401 for ${response.request.url}"
            val log = message.toString()
            FirebaseCrashlytics.getInstance().log(log)
            FirebaseCrashlytics.getInstance().recordException(Throwable("UnauthorizedException"))
        }

        fun reportNotFound(url: String) {
            val message = "Server returned 404 for $url"
            val log = message.toString()
            FirebaseCrashlytics.getInstance().log(log)
            FirebaseCrashlytics.getInstance().recordException(Throwable("EndpointNotFoundException"))
        }
    }

}
