/*
 * All five accessors end in ApiClient.getInstance(), so they differ only in name; @JvmStatic lets
 * Java call them statically.
 */
package di

import app.graphql.operations.ApiClient

/** Hands out the app's API client to the screens and view models. */
object ServiceLocator {

    @JvmStatic
    fun get(): ApiClient = ApiClient.getInstance()

    @JvmStatic
    fun getApiClient(): ApiClient = get()

    @JvmStatic
    fun apiClient(): ApiClient = get()

    @JvmStatic
    fun getClient(): ApiClient = get()

    @JvmStatic
    fun getInstance(): ApiClient = get()
}
